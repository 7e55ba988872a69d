// Stand-in for Minecraft's PlacedFeature: a configured feature and the modifiers that give its origins.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(ConfiguredFeature<?, ?> feature, List<PlacementModifier> placement) {
    /** Places the feature at every origin the modifiers make of the start; true if any placed. */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos start) {
        final var context = new PlacementContext(level);
        var origins = Stream.of(start);
        for (var modifier : placement) origins = origins.flatMap(pos -> modifier.m_213676_(context, random, pos));
        return origins.map(pos -> feature.place(level, generator, random, pos)).toList().contains(true);
    }
}
