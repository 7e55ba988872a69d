// Stand-in for Minecraft's StructureTemplate: only what this project calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructureTemplate {
    /** A position turned about the pivot: clockwise 90 takes an offset (x, z) to (-z, x). */
    public static BlockPos m_74593_(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        final int px = pivot.m_123341_(), pz = pivot.m_123343_(), dx = pos.m_123341_() - px, dz = pos.m_123343_() - pz;
        return switch (rotation) {
            case NONE -> pos;
            case CLOCKWISE_90 -> new BlockPos(px - dz, pos.m_123342_(), pz + dx);
            case CLOCKWISE_180 -> new BlockPos(px - dx, pos.m_123342_(), pz - dz);
            case COUNTERCLOCKWISE_90 -> new BlockPos(px + dz, pos.m_123342_(), pz - dx);
        };
    }
}
