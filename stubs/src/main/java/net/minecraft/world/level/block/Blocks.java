// Stand-in for Minecraft's Blocks: the vanilla blocks this project and its tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_()));
    public static final Block BOOKSHELF = register("bookshelf", new Block(Properties.m_284310_()));
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new EnchantmentTableBlock(Properties.m_284310_().m_60955_()));
    public static final Block GLASS = register("glass", new Block(Properties.m_284310_().m_60955_()));
    public static final Block SPAWNER = register("spawner", new SpawnerBlock(Properties.m_284310_().m_60955_()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.m_284310_()));

    private static Block register(String id, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block);
    }
}
