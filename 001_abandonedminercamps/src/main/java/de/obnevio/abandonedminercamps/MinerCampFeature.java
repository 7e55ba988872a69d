/*
 * Tries to build one camp in a chunk during world generation. Up to XZ_TRIES random columns are
 * picked; for each, CampSearchBounds gives the allowed floor range, which is scanned from a random
 * start. Heights failing a cheap pre-filter are skipped, the rest go to CampPlacement.validate,
 * and the first valid site gets a random variant and light.
 */
package de.obnevio.abandonedminercamps;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class MinerCampFeature extends Feature<NoneFeatureConfiguration> {
    public static final int XZ_TRIES = 4;
    /**
     * Caps validate calls across all columns; pre-filtered heights don't count, and the 25th
     * candidate ends the search with false.
     */
    public static final int MAX_SITE_CHECKS = 24;

    public MinerCampFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        ChunkPos chunk = new ChunkPos(context.m_159777_());
        int checked = 0;
        for (int attempt = 0; attempt < XZ_TRIES; attempt++) {
            // Offsets 2 to 7 in x and 2 to 9 in z keep the box and its entrance row within offsets
            // 1 to 13.
            int x = chunk.m_45604_() + 2 + random.m_188503_(6);
            int z = chunk.m_45605_() + 2 + random.m_188503_(8);
            int surface = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            var bounds = CampSearchBounds.range(level.m_141937_(), level.m_151558_(), surface);
            if (bounds.isEmpty())
                continue;
            int window = bounds.maxFloor() - bounds.minFloor() + 1;
            // With a range of -64 to 40 (window 105) and start 30, y runs -34 up to 40, then wraps
            // to -64 up to -35.
            int start = random.m_188503_(window);
            for (int i = 0; i < window; i++) {
                int y = bounds.minFloor() + ((start + i) % window);
                var origin = new BlockPos(x, y, z);
                if (!level.m_8055_(origin.m_7494_()).m_60795_() || !CampPlacement.isNaturalFloor(level, origin))
                    continue;
                if (++checked > MAX_SITE_CHECKS)
                    return false;
                if (CampPlacement.validate(level, origin) == CampPlacement.Rejection.NONE) {
                    int variant = CampPlacement.chooseVariant(random);
                    if (CampPlacement.placeVariant(level, origin, random, variant)) {
                        // The light result is ignored; the camp already stands, so the call
                        // reports true either way.
                        CampPlacement.applyLight(level, origin, variant, CampPlacement.chooseLight(random));
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
