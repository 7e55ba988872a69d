// Stand-in for Minecraft's CountPlacement: the origin a fixed number of times.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class CountPlacement extends PlacementModifier {
    /**
     * Reads count as a plain int only; Minecraft also accepts an IntProvider object, which fails
     * here.
     */
    public static final Codec<CountPlacement> CODEC = json -> DataResult.success(new CountPlacement(json.getAsJsonObject().get("count").getAsInt()));

    private final int count;

    private CountPlacement(int count) {
        this.count = count;
    }

    @Override
    public Stream<BlockPos> m_213676_(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.generate(() -> pos).limit(count);
    }

    @Override
    public PlacementModifierType<?> m_183327_() {
        return PlacementModifierType.COUNT;
    }
}
