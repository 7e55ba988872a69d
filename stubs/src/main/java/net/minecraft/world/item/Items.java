// Stand-in for Minecraft's Items: the vanilla items this project and its tests use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(new Item.Properties().m_41503_(1561)));
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(new Item.Properties().m_41503_(250)));
    /** Book. */
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    /** Enchanted book. */
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));
    /** Diamond. */
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    /** Amethyst shard. */
    public static final Item f_151049_ = register("amethyst_shard", new Item(new Item.Properties()));

    public static final Item f_41953_ = register("red_mushroom", new Item(new Item.Properties()));
    public static final Item f_41952_ = register("brown_mushroom", new Item(new Item.Properties()));
    public static final Item OAK_LOG = register("oak_log", new BlockItem(net.minecraft.world.level.block.Blocks.f_49999_, new Item.Properties()));

    private static Item register(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }
}
