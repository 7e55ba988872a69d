// Stand-in for Forge's TierSortingRegistry: tiers in order, and which blocks a tier may drop.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.state.BlockState;

public final class TierSortingRegistry {
    private static final List<Tier> SORTED = new ArrayList<>(List.of(Tiers.values()));

    private TierSortingRegistry() {
    }

    /** Puts the tier just after the last of its lower tiers; it must come before every higher one. */
    public static Tier registerTier(Tier tier, ResourceLocation name, List<Object> after, List<Object> before) {
        var at = 0;
        for (var lower : after) at = Math.max(at, SORTED.indexOf(lower) + 1);
        for (var higher : before)
            if (SORTED.indexOf(higher) < at) throw new IllegalStateException("Cannot sort tier " + name);
        SORTED.add(at, tier);
        return tier;
    }

    public static List<Tier> getSortedTiers() {
        return SORTED;
    }

    /** False when a higher tier's tag holds the block. */
    public static boolean isCorrectTierForDrops(Tier tier, BlockState state) {
        for (var i = SORTED.indexOf(tier) + 1; i < SORTED.size(); i++)
            if (SORTED.get(i).getTag() != null && state.m_204336_(SORTED.get(i).getTag())) return false;
        return true;
    }
}
