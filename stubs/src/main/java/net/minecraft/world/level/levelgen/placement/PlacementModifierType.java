// Stand-in for Minecraft's PlacementModifierType: the codec a placement modifier decodes with.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface PlacementModifierType<P extends PlacementModifier> {
    /**
     * Only these three of Minecraft's placement modifier types are registered in this stub.
     */
    PlacementModifierType<CountPlacement> COUNT = register("count", () -> CountPlacement.CODEC);
    PlacementModifierType<InSquarePlacement> IN_SQUARE = register("in_square", () -> InSquarePlacement.CODEC);
    PlacementModifierType<HeightRangePlacement> HEIGHT_RANGE = register("height_range", () -> HeightRangePlacement.CODEC);

    Codec<P> codec();

    private static <P extends PlacementModifier> PlacementModifierType<P> register(String id, PlacementModifierType<P> type) {
        return BuiltInRegistries.PLACEMENT_MODIFIER_TYPE.register(new ResourceLocation(id), type);
    }
}
