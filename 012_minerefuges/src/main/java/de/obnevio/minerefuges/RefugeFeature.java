/*
 * Generates at most one refuge per call by trying floor heights and rotations for a box anchored
 * at chunk.m_45604_() + 2 and chunk.m_45605_() + 2. Both start at random values and wrap, so each
 * pair is visited once; heights form the outer loop, so all four rotations of a height come before
 * the next height. A cheap entrance test filters pairs before the full validation and placement in
 * RefugePlacement.place, and at most MAX_FULL_CHECKS pairs reach that stage.
 */
package de.obnevio.minerefuges;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class RefugeFeature extends Feature<NoneFeatureConfiguration> {
    public static final int MAX_FULL_CHECKS = 16;

    public RefugeFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        // Only the level whose m_46472_ equals Level.f_46428_ gets refuges; any other returns
        // false.
        if (!level.m_6018_().m_46472_().equals(Level.f_46428_)) return false;

        RandomSource random = context.m_225041_();
        ChunkPos chunk = new ChunkPos(context.m_159777_());
        int minY = Math.max(RefugePlacement.MIN_Y, level.m_141937_());
        // Subtracting HEIGHT keeps the room below m_151558_; when the level limits do not bind,
        // heights run from -400 to 20, a range of 421, and an empty range places nothing.
        int maxY = Math.min(RefugePlacement.MAX_Y, level.m_151558_() - RefugePlacement.HEIGHT);
        if (minY > maxY) return false;

        int range = maxY - minY + 1;
        int firstY = random.m_188503_(range);
        int firstRotation = random.m_188503_(4);
        int checks = 0;
        Rotation[] rotations = Rotation.values();

        for (int y = 0; y < range; y++) {
            for (int rotation = 0; rotation < 4; rotation++) {
                // Heights wrap modulo range: with range 421 and firstY 400, y = 30 gives (400 +
                // 30) % 421 = 9, so candidateY is minY + 9.
                int candidateY = minY + (firstY + y) % range;
                Rotation candidateRotation = rotations[(firstRotation + rotation) % 4];
                BlockPos origin = RefugePlacement.originForBox(chunk.m_45604_() + 2, candidateY,
                        chunk.m_45605_() + 2, candidateRotation);
                BlockPos entrance = RefugePlacement.at(origin, candidateRotation, 3, 1, 2);
                // The entrance test reads local (3, 1, 2), the cell above it and the block below;
                // pairs failing it do not count toward the limit.
                if (!level.m_8055_(entrance).m_60795_() || !level.m_8055_(entrance.m_7494_()).m_60795_()
                        || !RefugePlacement.natural(level.m_8055_(entrance.m_7495_()))) continue;
                // Only pairs passing the entrance test are counted, and the seventeenth ends the
                // search with false even if a later pair would fit.
                if (++checks > MAX_FULL_CHECKS) return false;
                // place returns false when validation, template lookup or template placement
                // fails, and the search then moves on.
                if (RefugePlacement.place(level, origin, candidateRotation, random)) {
                    return true;
                }
            }
        }
        return false;
    }
}
