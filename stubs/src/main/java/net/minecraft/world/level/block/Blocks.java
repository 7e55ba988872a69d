// Stand-in for Minecraft's Blocks: the vanilla blocks this project and its tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    /**
     * Minecraft's air is its own air block class, with no collision and no loot table; here it is
     * a plain block marked only as air.
     */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    /**
     * Minecraft's stone has hardness and blast resistance and needs the right tool to drop; these
     * bare properties set none of that.
     */
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_()));
    public static final Block BOOKSHELF = register("bookshelf", new Block(Properties.m_284310_()));
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new EnchantmentTableBlock(Properties.m_284310_().m_60955_()));
    public static final Block GLASS = register("glass", new Block(Properties.m_284310_().m_60955_()));
    public static final Block SPAWNER = register("spawner", new SpawnerBlock(Properties.m_284310_().m_60955_()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.m_284310_()));
    /** The block whose properties the chunk anchor copies; nothing else reads it, so it stays unregistered. */
    public static final Block f_50222_ = new Block(Properties.m_284310_());
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.m_284310_()) {
        @Override
        public int signal(net.minecraft.world.level.block.state.BlockState state) {
            return 15;
        }
    });

    public static final Block f_152550_ = register("deepslate", new Block(Properties.m_284310_()));
    public static final Block f_152551_ = register("cobbled_deepslate", new Block(Properties.m_284310_()));
    public static final Block f_50652_ = register("cobblestone", new Block(Properties.m_284310_()));
    public static final Block f_50079_ = register("mossy_cobblestone", new Block(Properties.m_284310_()));
    public static final Block f_49994_ = register("gravel", new Block(Properties.m_284310_()));
    public static final Block f_50089_ = register("diamond_ore", new Block(Properties.m_284310_()));
    public static final Block f_50705_ = register("spruce_planks", new Block(Properties.m_284310_()));
    public static final Block f_50132_ = register("oak_fence", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50398_ = register("oak_slab", new SlabBlock(Properties.m_284310_().m_60955_()));
    public static final Block f_50033_ = register("cobweb", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50091_ = register("crafting_table", new Block(Properties.m_284310_()));
    public static final Block f_50094_ = register("furnace", new FurnaceBlock(Properties.m_284310_()));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60955_()));
    public static final Block f_50156_ = register("rail", new RailBlock(Properties.m_284310_().m_60955_()));
    public static final Block f_50174_ = register("torch", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50082_ = register("wall_torch", new WallTorchBlock(Properties.m_284310_().m_60955_()));
    public static final Block f_50142_ = register("nether_portal", new Block(Properties.m_284310_().m_60955_()));
    public static final Block BREWING_STAND = register("brewing_stand", new BrewingStandBlock(Properties.m_284310_().m_60955_()));
    public static final Block RED_BED = register("red_bed", new BedBlock(Properties.m_284310_()));
    // Blocks that hurt whoever stands in them.
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().m_60955_()));
    /**
     * These blocks, like fire above, are plain blocks here with no behaviour of their own; in
     * Minecraft each has its own block class that hurts entities standing in or against it.
     */
    public static final Block f_50084_ = register("soul_fire", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50450_ = register("magma_block", new Block(Properties.m_284310_()));
    public static final Block f_50128_ = register("cactus", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50683_ = register("campfire", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50684_ = register("soul_campfire", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50685_ = register("sweet_berry_bush", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50070_ = register("wither_rose", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_152499_ = register("powder_snow", new Block(Properties.m_284310_().m_60955_()));

    public static final Block f_50122_ = register("granite", new Block(Properties.m_284310_()));
    public static final Block f_50228_ = register("diorite", new Block(Properties.m_284310_()));
    public static final Block f_50334_ = register("andesite", new Block(Properties.m_284310_()));
    public static final Block f_152496_ = register("tuff", new Block(Properties.m_284310_()));
    public static final Block f_50134_ = register("basalt", new Block(Properties.m_284310_()));
    public static final Block f_152474_ = register("deepslate_diamond_ore", new Block(Properties.m_284310_()));
    public static final Block f_49995_ = register("gold_ore", new Block(Properties.m_284310_()));
    public static final Block f_152467_ = register("deepslate_gold_ore", new Block(Properties.m_284310_()));
    public static final Block f_50059_ = register("lapis_ore", new Block(Properties.m_284310_()));
    public static final Block f_152472_ = register("deepslate_lapis_ore", new Block(Properties.m_284310_()));
    public static final Block f_50722_ = register("ancient_debris", new Block(Properties.m_284310_()));
    public static final Block f_49990_ = register("water", new LiquidBlock(Properties.m_284310_().m_60955_()));
    public static final Block f_152544_ = register("moss_block", new Block(Properties.m_284310_()));
    public static final Block f_50072_ = register("fern", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50191_ = register("vine", new VineBlock(Properties.m_284310_().m_60955_()));

    public static final Block f_152482_ = register("candle", new CandleBlock(Properties.m_284310_().m_60955_()));
    public static final Block f_50681_ = register("lantern", new LanternBlock(Properties.m_284310_().m_60955_()));
    /** Floors and a clue block the project names only by field; nothing reads their ids, so they stay unregistered. */
    public static final Block f_50493_ = new Block(Properties.m_284310_());
    /**
     * Minecraft registers every one of its blocks, so these and the other unregistered fields have
     * ids there; in this stub they have none.
     */
    public static final Block f_50546_ = new Block(Properties.m_284310_());
    public static final Block f_152549_ = new Block(Properties.m_284310_());
    public static final Block f_50129_ = new Block(Properties.m_284310_());
    public static final Block f_50081_ = new Block(Properties.m_284310_().m_60955_());
    /** The block the obsidian anvil copies; nothing reads its id, so it stays unregistered (obsidian is f_50080_). */
    public static final Block f_50322_ = new Block(Properties.m_284310_());
    public static final Block ANVIL = register("anvil", new AnvilBlock(Properties.m_284310_().m_60955_()));
    public static final Block CHIPPED_ANVIL = register("chipped_anvil", new AnvilBlock(Properties.m_284310_().m_60955_()));
    public static final Block DAMAGED_ANVIL = register("damaged_anvil", new AnvilBlock(Properties.m_284310_().m_60955_()));

    public static final Block f_50080_ = register("obsidian", new Block(Properties.m_284310_().m_60913_(50, 1200).m_60999_()));
    public static final Block LAVA = register("lava", new LiquidBlock(net.minecraft.world.level.material.Fluids.LAVA, Properties.m_284310_().m_60955_()));
    /** Blocks whose properties this project copies; nothing reads their ids, so they stay unregistered. */
    public static final Block f_50210_ = new Block(Properties.m_284310_().m_60955_());
    public static final Block f_50366_ = new Block(Properties.m_284310_().m_60955_());
    public static final Block f_50620_ = new Block(Properties.m_284310_().m_60999_());
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(Properties.m_284310_()));
    public static final Block f_50001_ = register("birch_log", new RotatedPillarBlock(Properties.m_284310_()));

    /** Village ground: grass, sand, red sand, podzol and the path; bricks stand in a village's buildings. */
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_()));
    public static final Block f_49992_ = register("sand", new Block(Properties.m_284310_()));
    public static final Block f_49993_ = register("red_sand", new Block(Properties.m_284310_()));
    public static final Block f_50599_ = register("podzol", new Block(Properties.m_284310_()));
    public static final Block f_152481_ = register("dirt_path", new Block(Properties.m_284310_()));
    public static final Block f_50680_ = register("bricks", new Block(Properties.m_284310_()));

    private static Block register(String id, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block);
    }
}
