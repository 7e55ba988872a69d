// Stand-in for Minecraft's StructureTemplate: only what this project calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructureTemplate {
    private final Vec3i size;
    private final List<BlockPos> placements = new ArrayList<>();

    public StructureTemplate(Vec3i size) {
        this.size = size;
    }

    public Vec3i m_163801_() {
        return size;
    }

    /**
     * Pastes the template at pos. The stand-in keeps a template's size only (the project's templates
     * are blank), so nothing is written; the placement is recorded.
     */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        placements.add(pos);
        return true;
    }

    /** Stand-in only: where the template was pasted so far. */
    public List<BlockPos> placements() {
        return placements;
    }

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
