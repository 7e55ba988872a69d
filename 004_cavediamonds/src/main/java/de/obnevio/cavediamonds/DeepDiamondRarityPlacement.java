/*
 * A placement filter with no state that keeps or drops each candidate position through retain; its
 * unit codec carries no fields, and its modifier type is the one registered as
 * CaveDiamonds.DEEP_RARITY.
 */
package de.obnevio.cavediamonds;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementFilter;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

public final class DeepDiamondRarityPlacement extends PlacementFilter {
    public static final Codec<DeepDiamondRarityPlacement> CODEC = Codec.unit(DeepDiamondRarityPlacement::new);

    // Drops one in five placements.
    public static boolean retain(int y, RandomSource random) {
        return random.m_188503_(5) != 0;
    }

    /**
     * Hands the coordinate read by m_123342_ and the placement's random source to retain as its y
     * argument; true keeps the position.
     */
    @Override
    protected boolean m_213917_(PlacementContext context, RandomSource random, BlockPos pos) {
        return retain(pos.m_123342_(), random);
    }

    /**
     * Looks the type up through the registry handle, tying every instance back to the codec
     * registered in CaveDiamonds.
     */
    @Override
    public PlacementModifierType<?> m_183327_() {
        return CaveDiamonds.DEEP_RARITY.get();
    }
}
