/*
 * Places a one- or two-block obsidian ore deposit at positions below y -150, with odds that rise
 * with depth. The placement entry compares a random draw from the context with depthChance at the
 * origin's y and gives up when the draw is not below it. Otherwise placeBounded checks the origin
 * with valid, sometimes adds one valid face neighbour, and rewrites each chosen host block through
 * OreHosts.pick. The normal or deepslate ore state is chosen per block from the host it replaces.
 */
package de.obnevio.obsidianfragments;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class DeepOreFeature extends Feature<NoneFeatureConfiguration> {
    public DeepOreFeature() { super(NoneFeatureConfiguration.f_67815_); }

    /**
     * Returns 0 for any y above -150 and climbs linearly below it, capped at 1: y -150 gives 0.5,
     * y -225 gives 0.75, and y -300 or lower gives 1. The subtraction is done in long, so extreme
     * y values cannot overflow.
     */
    public static float depthChance(int y) {
        if (y > -150) return 0;
        return (float) Math.min(1, .5 + (-150L - y) / 300d);
    }

    @Override public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> c) {
        if (c.m_225041_().m_188501_() >= depthChance(c.m_159777_().m_123342_())) return false;
        return placeBounded(c.m_159774_(), c.m_159777_(), c.m_225041_(), ObsidianFragments.ORE.get().m_49966_(), ObsidianFragments.DEEPSLATE_ORE.get().m_49966_());
    }

    /**
     * Besides the depth, level and chunk checks, this rejects a spot whose six face neighbours
     * already hold either ore, so deposits never touch existing ore. Neighbours in chunks that
     * fail the chunk check are skipped rather than read.
     */
    private static boolean valid(WorldGenLevel l, BlockPos p, BlockState ore, BlockState deep) {
        if (p.m_123342_() > -150 || l.m_151570_(p) || !l.m_7232_(p.m_123341_() >> 4, p.m_123343_() >> 4)) return false;
        BlockState s = l.m_8055_(p);
        for (var d : Direction.values()) {
            BlockPos n = p.m_121945_(d);
            if (!l.m_151570_(n) && l.m_7232_(n.m_123341_() >> 4, n.m_123343_() >> 4) && OreHosts.isOre(l.m_8055_(n), ore, deep)) return false;
        }
        return OreHosts.isHost(s);
    }

    /**
     * Uses the same state for both the normal and the deepslate variant.
     */
    public static boolean placeBounded(WorldGenLevel l, BlockPos p, RandomSource r, BlockState ore) { return placeBounded(l, p, r, ore, ore); }

    public static boolean placeBounded(WorldGenLevel l, BlockPos p, RandomSource r, BlockState ore, BlockState deep) {
        if (!valid(l, p, ore, deep)) return false;
        List<BlockPos> out = new ArrayList<>();
        out.add(p.m_7949_());
        // A roll of 0 to 29 out of 100 gives a 30% chance to grow a second block on one randomly
        // chosen valid face neighbour.
        if (r.m_188503_(100) < 30) {
            List<BlockPos> candidates = new ArrayList<>();
            for (var d : Direction.values()) {
                BlockPos n = p.m_121945_(d);
                if (valid(l, n, ore, deep)) candidates.add(n);
            }
            if (!candidates.isEmpty()) out.add(candidates.get(r.m_188503_(candidates.size())));
        }

        boolean changed = false;
        for (BlockPos target : out) {
            // The host is read again at write time, and only host blocks are replaced; changed is
            // true if at least one set call reports success.
            BlockState host = l.m_8055_(target);
            if (OreHosts.isHost(host)) changed |= l.m_7731_(target, OreHosts.pick(host, ore, deep), 2);
        }
        return changed;
    }
}
