/*
 * Picks one variant, then scans up to four columns for a floor that passes TracePlacement.rock
 * with a clear cell above. Each such floor is handed with a rotation to TracePlacement.place,
 * which validates before writing. The variant, the random source and the chunk stay the same for
 * the whole call.
 */
package de.obnevio.miningtraces;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Overworld-only feature: up to four random columns near the chunk centre, at most
 * twenty-four rotation candidates in total. Returns after the first successful placement
 * or once the attempts are used up.
 */
public final class TraceFeature extends Feature<NoneFeatureConfiguration> {
    public TraceFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        if (!level.m_6018_().m_46472_().equals(Level.f_46428_)) return false;
        RandomSource random = context.m_225041_();
        ChunkPos chunk = new ChunkPos(context.m_159777_());
        int variant = random.m_188503_(3);
        for (int attempt = 0, checked = 0; attempt < 4; attempt++) {
            int x = chunk.m_45604_() + 6 + random.m_188503_(4);
            int z = chunk.m_45605_() + 6 + random.m_188503_(4);
            int minY = level.m_141937_() + 4;
            int maxY = Math.min(level.m_151558_() - 6, level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 16);
            // A column with an empty height range is skipped without using up any of the shared
            // candidate count.
            if (maxY < minY) continue;
            // The scan starts at a random offset and wraps with the modulo below, so each height
            // in the span comes up once. For example, span 5 with start 3 visits offsets 3, 4, 0,
            // 1, 2.
            int span = maxY - minY + 1, start = random.m_188503_(span), first = random.m_188503_(4);
            for (int i = 0; i < span; i++) {
                BlockPos floor = new BlockPos(x, minY + ((start + i) % span), z);
                if (!TracePlacement.rock(level.m_8055_(floor)) || !level.m_8055_(floor.m_7494_()).m_60795_()) continue;
                for (int r = 0; r < 4; r++) {
                    // The counter is shared across columns and floors, so the twenty-fifth
                    // candidate ends the whole call, not just the current column.
                    if (++checked > 24) return false;
                    // Rotations are taken round the four enum values from a random index; first 2
                    // tries indices 2, 3, 0, 1.
                    if (TracePlacement.place(level, floor, Rotation.values()[(first + r) % 4], variant)) return true;
                }
            }
        }
        return false;
    }
}
