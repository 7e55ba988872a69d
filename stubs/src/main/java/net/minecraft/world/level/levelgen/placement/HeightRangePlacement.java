// Stand-in for Minecraft's HeightRangePlacement: the origin moved to a height drawn evenly from a range.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public class HeightRangePlacement extends PlacementModifier {
    /** Reads {"height": {"type": "minecraft:uniform", "min_inclusive": anchor, "max_inclusive": anchor}}. */
    public static final Codec<HeightRangePlacement> CODEC = json -> {
        final var height = json.getAsJsonObject().getAsJsonObject("height");
        // Only uniform heights decode; Minecraft's other height providers, such as trapezoid, give
        // an error in this stub.
        if (!height.get("type").getAsString().equals("minecraft:uniform")) return DataResult.error(() -> "Not a uniform height: " + height);
        return DataResult.success(new HeightRangePlacement(height.getAsJsonObject("min_inclusive"), height.getAsJsonObject("max_inclusive")));
    };

    private final JsonObject min;
    private final JsonObject max;

    private HeightRangePlacement(JsonObject min, JsonObject max) {
        this.min = min;
        this.max = max;
    }

    /** An anchor: {"absolute": y}, {"above_bottom": n} or {"below_top": n}. */
    private static int resolve(JsonObject anchor, WorldGenLevel level) {
        if (anchor.has("above_bottom")) return level.m_141937_() + anchor.get("above_bottom").getAsInt();
        if (anchor.has("below_top")) return level.m_151558_() - 1 - anchor.get("below_top").getAsInt();
        return anchor.get("absolute").getAsInt();
    }

    @Override
    public Stream<BlockPos> m_213676_(PlacementContext context, RandomSource random, BlockPos pos) {
        final int low = resolve(min, context.level()), high = resolve(max, context.level());
        // An empty range (low above high) gives no origin here; Minecraft logs a warning and
        // places at low.
        return low > high ? Stream.empty() : Stream.of(new BlockPos(pos.m_123341_(), low + random.m_188503_(high - low + 1), pos.m_123343_()));
    }

    @Override
    public PlacementModifierType<?> m_183327_() {
        return PlacementModifierType.HEIGHT_RANGE;
    }
}
