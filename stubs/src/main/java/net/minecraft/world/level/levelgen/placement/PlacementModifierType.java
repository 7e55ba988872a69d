// Stand-in for Minecraft's PlacementModifierType: the codec a placement modifier decodes with.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;

public interface PlacementModifierType<P extends PlacementModifier> {
    Codec<P> codec();
}
