// Stand-in for Minecraft's BoundingBox: a box of blocks.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public record BoundingBox(BlockPos min, BlockPos max) {
    public BlockPos m_162394_() {
        return new BlockPos((min.m_123341_() + max.m_123341_()) / 2, (min.m_123342_() + max.m_123342_()) / 2, (min.m_123343_() + max.m_123343_()) / 2);
    }
}
