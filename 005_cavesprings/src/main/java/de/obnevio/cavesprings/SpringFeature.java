/*
 * Searches for a spot to place a spring and hands each candidate to SpringPlacement.place with a
 * variant from random.m_188503_(6). It makes four attempts, each at a column offset from the chunk
 * coordinates. Each column's allowed height range is scanned from a random start. A candidate must
 * pass SpringPlacement.stone, and its neighbour origin.m_7494_() must pass m_60795_. The first
 * successful placement returns true, and the 25th candidate ends the search with false.
 */
package de.obnevio.cavesprings;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SpringFeature extends Feature<NoneFeatureConfiguration> {
  public SpringFeature() {
    super(NoneFeatureConfiguration.f_67815_);
  }

  @Override
  public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
    WorldGenLevel level = context.m_159774_();
    RandomSource random = context.m_225041_();
    var chunk = new ChunkPos(context.m_159777_());
    int validated = 0;
    for (int attempt = 0; attempt < 4; attempt++) {
      int x = chunk.m_45604_() + 1 + random.m_188503_(8);
      int z = chunk.m_45605_() + 1 + random.m_188503_(8);
      int minY = level.m_141937_() + 2;
      // The upper bound is the smaller of 16 below m_151558_ and 20 below the column's
      // WORLD_SURFACE height, so candidates stay well beneath the surface.
      int maxY =
          Math.min(
              level.m_151558_() - 16,
              level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 20);
      // A column whose bounds cross has no usable height and is skipped, but the attempt still
      // counts toward the four.
      if (maxY < minY) continue;
      int range = maxY - minY + 1;
      int first = random.m_188503_(range);
      // Scan the whole height range, starting at a random offset.
      for (int offset = 0; offset < range; offset++) {
        // The range counts both ends and wraps, so every y is tried once: minY 10 and maxY 14 give
        // range 5, and first 3 visits 13, 14, 10, 11, 12.
        int y = minY + ((first + offset) % range);
        var origin = new BlockPos(x, y, z);
        if (!SpringPlacement.stone(level.m_8055_(origin))
            || !level.m_8055_(origin.m_7494_()).m_60795_()) continue;
        // The counter is shared across all attempts, so at most 24 full validations run per call.
        if (++validated > 24) return false;
        if (SpringPlacement.place(level, origin, random.m_188503_(6))) return true;
      }
    }
    return false;
  }
}
