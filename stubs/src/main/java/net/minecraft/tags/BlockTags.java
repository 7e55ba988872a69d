// Stand-in for Minecraft's BlockTags: the block tags this project reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /** Blocks that let an enchanting table's power through. */
    public static final TagKey<Block> f_278486_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("enchantment_power_transmitter"));

    /** The natural rock that world generation carves and builds into. */
    public static final TagKey<Block> f_13061_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("base_stone_overworld"));

    /** Building blocks a village request board keeps away from. */
    public static final TagKey<Block> f_13103_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("planks"));
    public static final TagKey<Block> f_13055_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("fences"));
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("mineable/pickaxe"));

    /** Blocks an entity can climb. */
    public static final TagKey<Block> CLIMBABLE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("climbable"));

    private BlockTags() {
    }
}
