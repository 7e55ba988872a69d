// Stand-in for Minecraft's Items: the vanilla items this project and its tests use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, 1, -2.8f, new Item.Properties()));
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8f, new Item.Properties()));
    /** Lava bucket and bucket. */
    public static final Item f_42448_ = register("lava_bucket", new Item(new Item.Properties().m_41487_(1)));
    /**
     * Bucket and lava bucket are plain Items here, where Minecraft makes both BucketItems that
     * pick up or place fluid.
     */
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    /** Items the obsidian handbook draws as icons; nothing reads their ids, so they stay unregistered. */
    public static final Item f_42390_ = new Item(new Item.Properties());
    public static final Item f_42100_ = new Item(new Item.Properties());
    public static final Item f_41962_ = new Item(new Item.Properties());
    public static final Item f_42770_ = new Item(new Item.Properties());
    /** Written book. */
    public static final Item f_42615_ = register("written_book", new Item(new Item.Properties().m_41487_(16)));
    /** Book. */
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    /** Enchanted book. */
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));
    /** Diamond. */
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    /** Amethyst shard. */
    public static final Item f_151049_ = register("amethyst_shard", new Item(new Item.Properties()));
    /** Iron sword; chainmail and iron helmet, chestplate, leggings and boots. */
    public static final Item f_42383_ = register("iron_sword", new Item(new Item.Properties().m_41503_(250)));
    /**
     * Armour here is a plain Item with only durability, where Minecraft uses ArmorItem with a slot
     * and protection; the iron sword above is likewise a SwordItem there.
     */
    public static final Item f_42464_ = register("chainmail_helmet", new Item(new Item.Properties().m_41503_(165)));
    public static final Item f_42465_ = register("chainmail_chestplate", new Item(new Item.Properties().m_41503_(240)));
    public static final Item f_42466_ = register("chainmail_leggings", new Item(new Item.Properties().m_41503_(225)));
    public static final Item f_42467_ = register("chainmail_boots", new Item(new Item.Properties().m_41503_(195)));
    public static final Item f_42468_ = register("iron_helmet", new Item(new Item.Properties().m_41503_(165)));
    public static final Item f_42469_ = register("iron_chestplate", new Item(new Item.Properties().m_41503_(240)));
    public static final Item f_42470_ = register("iron_leggings", new Item(new Item.Properties().m_41503_(225)));
    public static final Item f_42471_ = register("iron_boots", new Item(new Item.Properties().m_41503_(195)));

    public static final Item f_41953_ = register("red_mushroom", new Item(new Item.Properties()));
    public static final Item f_41952_ = register("brown_mushroom", new Item(new Item.Properties()));
    public static final Item OAK_LOG = register("oak_log", new BlockItem(net.minecraft.world.level.block.Blocks.f_49999_, new Item.Properties()));
    public static final Item BIRCH_LOG = register("birch_log", new BlockItem(net.minecraft.world.level.block.Blocks.f_50001_, new Item.Properties()));
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    /**
     * Splash and lingering potions are PotionItems here, drunk over 32 ticks, while Minecraft's
     * are thrown at once.
     */
    public static final Item f_42736_ = register("splash_potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = register("lingering_potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42588_ = register("nether_wart", new Item(new Item.Properties()));
    public static final Item f_41870_ = register("white_wool", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    /**
     * No stack size is set for ender pearls or eggs, which Minecraft stacks only to 16.
     */
    public static final Item f_42584_ = register("ender_pearl", new Item(new Item.Properties()));
    public static final Item f_42501_ = register("sugar", new Item(new Item.Properties()));
    public static final Item f_42648_ = register("rabbit_foot", new Item(new Item.Properties()));
    public static final Item f_42546_ = register("glistering_melon_slice", new Item(new Item.Properties()));
    public static final Item f_42591_ = register("spider_eye", new Item(new Item.Properties()));
    public static final Item f_42529_ = register("pufferfish", new Item(new Item.Properties()));
    public static final Item f_42542_ = register("magma_cream", new Item(new Item.Properties()));
    public static final Item f_42677_ = register("golden_carrot", new Item(new Item.Properties()));
    public static final Item f_42593_ = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item f_42586_ = register("ghast_tear", new Item(new Item.Properties()));
    public static final Item f_42354_ = register("turtle_helmet", new Item(new Item.Properties()));
    public static final Item f_42714_ = register("phantom_membrane", new Item(new Item.Properties()));
    public static final Item f_42592_ = register("fermented_spider_eye", new Item(new Item.Properties()));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42525_ = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item f_42403_ = register("gunpowder", new Item(new Item.Properties()));
    public static final Item f_42735_ = register("dragon_breath", new Item(new Item.Properties()));
    public static final Item f_42543_ = register("brewing_stand", new Item(new Item.Properties()));

    /** Village request goods, rewards and supplies. */
    public static final Item f_42647_ = register("oak_planks", new Item(new Item.Properties()));
    /**
     * Fences, glass, torches, bricks, rails, lanterns, bookshelves, barrels and sandstone are
     * plain Items here, where Minecraft makes them BlockItems that place their blocks.
     */
    public static final Item f_42038_ = register("oak_fence", new Item(new Item.Properties()));
    /**
     * Bread, carrots, cooked beef, golden carrots and melon slices get no food properties here,
     * though Minecraft lets players eat them all.
     */
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties()));
    public static final Item f_42619_ = register("carrot", new Item(new Item.Properties()));
    public static final Item f_41904_ = register("glass", new Item(new Item.Properties()));
    public static final Item f_42000_ = register("torch", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42404_ = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item f_42499_ = register("bone_meal", new Item(new Item.Properties()));
    public static final Item f_42018_ = register("stone_bricks", new Item(new Item.Properties()));
    public static final Item f_42027_ = register("bricks", new Item(new Item.Properties()));
    public static final Item f_41964_ = register("rail", new Item(new Item.Properties()));
    public static final Item f_42572_ = register("egg", new Item(new Item.Properties()));
    public static final Item f_42778_ = register("feather", new Item(new Item.Properties()));
    public static final Item f_42580_ = register("cooked_beef", new Item(new Item.Properties()));
    public static final Item f_41963_ = register("lantern", new Item(new Item.Properties()));
    public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_41997_ = register("bookshelf", new Item(new Item.Properties()));
    public static final Item f_42026_ = register("barrel", new Item(new Item.Properties()));
    public static final Item f_42768_ = register("lead", new Item(new Item.Properties()));
    public static final Item f_41830_ = register("sandstone", new Item(new Item.Properties()));
    /**
     * A plain Item with no durability here, where Minecraft uses a ShovelItem of the iron tier.
     */
    public static final Item f_42384_ = register("iron_shovel", new Item(new Item.Properties()));
    public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
    public static final Item f_42436_ = register("compass", new Item(new Item.Properties()));
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    public static final Item f_220218_ = register("echo_shard", new Item(new Item.Properties()));
    public static final Item f_220224_ = register("disc_fragment_5", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42534_ = register("melon_slice", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_41837_ = OAK_LOG;
    /** Spruce planks, for a planks group made of other planks. */
    public static final Item SPRUCE_PLANKS = register("spruce_planks", new Item(new Item.Properties()));

    private static Item register(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }
}
