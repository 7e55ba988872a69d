// Stand-in for Minecraft's InSquarePlacement: the origin moved to a random column of its chunk.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class InSquarePlacement extends PlacementModifier {
    public static final Codec<InSquarePlacement> CODEC = Codec.unit(InSquarePlacement::new);

    @Override
    public Stream<BlockPos> m_213676_(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.of(pos.m_7918_(random.m_188503_(16), 0, random.m_188503_(16)));
    }

    @Override
    public PlacementModifierType<?> m_183327_() {
        return PlacementModifierType.IN_SQUARE;
    }
}
