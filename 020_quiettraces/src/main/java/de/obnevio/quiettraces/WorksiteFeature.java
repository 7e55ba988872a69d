/*
 * Tries to place one worksite in the chunk of the context's origin. It walks candidate heights and
 * rotations from random starting offsets, filters them with a cheap probe, and passes the
 * survivors to WorksitePlacement.place, which revalidates and writes blocks.
 */
package de.obnevio.quiettraces;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class WorksiteFeature extends Feature<NoneFeatureConfiguration> {
    private static final int ATTEMPTS_PER_FEATURE_CALL = 16;

    public WorksiteFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        if (!level.m_6018_().m_46472_().equals(Level.f_46428_)) return false;

        RandomSource random = context.m_225041_();
        ChunkPos chunk = new ChunkPos(context.m_159777_());
        int minY = Math.max(WorksitePlacement.MIN_Y, level.m_141937_());
        // The band is clipped to WorksitePlacement's bounds and to the level: values -64 and 320
        // give minY -64, maxY 20 and range 85. Subtracting 5 keeps validate's origin-plus-4 height
        // test from failing.
        int maxY = Math.min(WorksitePlacement.MAX_Y, level.m_151558_() - 5);
        if (minY > maxY) return false;

        int range = maxY - minY + 1;
        int yStart = random.m_188503_(range);
        int attempts = 0;
        Rotation[] rotations = Rotation.values();
        int rotationStart = random.m_188503_(rotations.length);

        // Modulo indexing visits each height and rotation once: with range 85 and yStart 80,
        // yOffset 5 wraps back to minY.
        for (int yOffset = 0; yOffset < range; yOffset++) {
            for (int rotationOffset = 0; rotationOffset < rotations.length; rotationOffset++) {
                BlockPos origin = new BlockPos(
                        chunk.m_45604_() + 7,
                        minY + ((yStart + yOffset) % range),
                        chunk.m_45605_() + 7
                );
                Rotation rotation = rotations[(rotationStart + rotationOffset) % rotations.length];
                BlockPos probe = WorksitePlacement.at(origin, rotation, 2, 1, 2);
                // Candidates that fail the probe are skipped without using an attempt.
                if (!level.m_8055_(probe).m_60795_() || !level.m_8055_(probe.m_7494_()).m_60795_()) continue;
                // The 17th candidate to pass the probe ends the call, which bounds how many full
                // validations one call runs.
                if (++attempts > ATTEMPTS_PER_FEATURE_CALL) return false;
                if (WorksitePlacement.place(level, origin, rotation, random)) return true;
            }
        }
        return false;
    }
}
