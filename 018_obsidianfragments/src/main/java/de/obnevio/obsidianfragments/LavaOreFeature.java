/*
 * Places obsidian ore clusters on host rock that touches air and lies near lava within one chunk,
 * with at most one cluster per 64-block vertical band. placeAroundLava first snapshots a 32x32
 * column around the chunk into Grid flag bytes and builds lava prefix sums. It then skips bands
 * already served by qualifying ore in this chunk, collects candidate starts per band, and grows
 * one random start per band into one to three blocks. Grid.existing is shared across bands: each
 * placed cluster is appended so later bands keep SPACING from it.
 */
package de.obnevio.obsidianfragments;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class LavaOreFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * W is 32, the 16-block chunk plus an 8-block margin on each side. RADIUS 6 makes the lava
     * search a 13-block cube, and SPACING is the per-axis distance that new ore must exceed from
     * existing ore.
     */
    public static final int RADIUS = 6, SPACING = 8, MARGIN = 8, W = 16 + MARGIN * 2;

    public LavaOreFeature() { super(NoneFeatureConfiguration.f_67815_); }

    private static boolean rock(BlockState s) { return OreHosts.isHost(s); }

    @Override public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> c) {
        return placeAroundLava(c.m_159774_(), c.m_159777_(), c.m_225041_(), ObsidianFragments.ORE.get().m_49966_(), ObsidianFragments.DEEPSLATE_ORE.get().m_49966_());
    }

    public static boolean placeAroundLava(WorldGenLevel l, BlockPos chunkOrigin, RandomSource r, BlockState ore) { return placeAroundLava(l, chunkOrigin, r, ore, ore); }

    public static boolean placeAroundLava(WorldGenLevel l, BlockPos chunkOrigin, RandomSource r, BlockState ore, BlockState deep) {
        int cx = chunkOrigin.m_123341_() >> 4, cz = chunkOrigin.m_123343_() >> 4;
        if (!l.m_7232_(cx, cz)) return false;
        // Both bounds come from the level's height range, so the clamps on the next line leave
        // minY and maxY equal to them and the grid spans the full height.
        int foundLo = l.m_141937_(), foundHi = l.m_151558_() - 1;
        if (foundLo > foundHi) return false;
        int minY = Math.max(l.m_141937_(), foundLo - MARGIN), maxY = Math.min(l.m_151558_() - 1, foundHi + MARGIN);
        var g = new Grid((cx << 4) - MARGIN, minY, (cz << 4) - MARGIN, maxY - minY + 1);

        boolean[][] loaded = new boolean[3][3];
        // Records which of the 3x3 surrounding chunks pass the chunk check. Cells in chunks that
        // fail it stay 0, so they count as neither rock, air nor lava.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) loaded[dx + 1][dz + 1] = l.m_7232_(cx + dx, cz + dz);
        BlockPos.MutableBlockPos q = new BlockPos.MutableBlockPos();
        boolean own = false;
        for (int y = 0; y < g.h; y++) for (int z = 0; z < W; z++) for (int x = 0; x < W; x++) {
            int wx = g.x0 + x, wz = g.z0 + z;
            // The grid spans world x from cx*16-8 to cx*16+23, so wx>>4 minus cx always lies in
            // -1..1 and indexes the 3x3 table.
            if (!loaded[(wx >> 4) - cx + 1][(wz >> 4) - cz + 1]) continue;
            q.m_122178_(wx, g.y0 + y, wz);
            // Bit 1 marks a host block and bit 2 marks air; because of the else-if a cell is never
            // both. Bit 4 marks the fluid tag that the prefix sums count as lava.
            BlockState s = l.m_8055_(q); byte bits = (byte) (rock(s) ? 1 : s.m_60795_() ? 2 : 0);
            if (s.m_60819_().m_205070_(FluidTags.f_13132_)) bits |= 4;
            if (OreHosts.isOre(s, ore, deep)) {
                g.existing.add(q.m_7949_());
                // Ore in the central 16x16 columns, at any height, means the chunk itself may
                // already have ore, so the served-band check below is run.
                if (x >= MARGIN && x < W - MARGIN && z >= MARGIN && z < W - MARGIN) own = true;
            }
            g.cells[g.index(x, y, z)] = bits;
        }
        g.buildPrefix();
        Set<Integer> served = new HashSet<>();
        // A band is floorDiv(y, 64), so y -1 and -64 fall in band -1 and y -65 in band -2. Bands
        // that already have exposed ore near lava in this chunk get no new cluster.
        if (own) for (BlockPos p : g.existing) {
            if ((p.m_123341_() >> 4) == cx && (p.m_123343_() >> 4) == cz && g.exposed(p) && g.nearLava(p)) served.add(Math.floorDiv(p.m_123342_(), 64));
        }
        // TreeMap keeps bands in ascending order, so clusters are placed from the lowest band
        // upward.
        Map<Integer, List<BlockPos>> bands = new TreeMap<>();
        for (int y = foundLo; y <= foundHi; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
            if (served.contains(Math.floorDiv(y, 64))) continue;
            BlockPos p = new BlockPos((cx << 4) + x, y, (cz << 4) + z);
            if (g.eligible(p) && g.nearLava(p) && g.separated(p)) bands.computeIfAbsent(Math.floorDiv(y, 64), ignore -> new ArrayList<>()).add(p);
        }

        boolean changed = false;
        for (var e : bands.entrySet()) {
            // Candidates are filtered again because clusters placed in lower bands were added to
            // existing and may now lie within SPACING.
            List<BlockPos> starts = e.getValue(); starts.removeIf(p -> !g.separated(p)); if (starts.isEmpty()) continue;
            BlockPos first = starts.get(r.m_188503_(starts.size()));
            var out = new ArrayList<BlockPos>(); out.add(first);
            int shape = r.m_188503_(100);
            // Rolls of 0 to 49 aim for 1 block, 50 to 84 for 2 and 85 to 99 for 3, that is 50%,
            // 35% and 15%.
            int target = shape < 50 ? 1 : shape < 85 ? 2 : 3;
            while (out.size() < target) {
                // LinkedHashSet drops duplicate neighbours and keeps insertion order, so the
                // random index picks from a stable sequence.
                var next = new LinkedHashSet<BlockPos>();
                for (BlockPos p : out) for (var dir : Direction.values()) {
                    BlockPos n = p.m_121945_(dir);
                    // Growth stays inside this chunk, this band and the scanned height, and it
                    // must meet the same tests as a start. separated checks only existing, which
                    // does not yet hold out, so blocks of one cluster may touch.
                    if (!out.contains(n) && (n.m_123341_() >> 4) == cx && (n.m_123343_() >> 4) == cz && Math.floorDiv(n.m_123342_(), 64) == e.getKey() && n.m_123342_() >= foundLo && n.m_123342_() <= foundHi && g.eligible(n) && g.nearLava(n) && g.separated(n)) next.add(n);
                }
                if (next.isEmpty()) break;
                out.add(new ArrayList<>(next).get(r.m_188503_(next.size())));
            }
            for (BlockPos p : out) {
                BlockState host = l.m_8055_(p);
                if (OreHosts.isHost(host)) changed |= l.m_7731_(p, OreHosts.pick(host, ore, deep), 2);
            }
            // Appending the cluster makes later bands keep SPACING from it.
            g.existing.addAll(out);
        }
        return changed;
    }

    /**
     * cells is flattened y, then z, then x. lava holds prefix sums with one extra leading plane
     * per axis, left at 0, so box queries need no edge cases.
     */
    private static final class Grid {
        final int x0, y0, z0, h; final byte[] cells; final int[] lava; final List<BlockPos> existing = new ArrayList<>();
        Grid(int x, int y, int z, int h) { this.x0 = x; this.y0 = y; this.z0 = z; this.h = h; cells = new byte[W * W * h]; lava = new int[(W + 1) * (W + 1) * (h + 1)]; }
        int index(int x, int y, int z) { return (y * W + z) * W + x; }
        int pi(int x, int y, int z) { return (y * (W + 1) + z) * (W + 1) + x; }
        /**
         * Positions outside the grid count as not air.
         */
        boolean air(int x, int y, int z) { return x >= 0 && x < W && y >= 0 && y < h && z >= 0 && z < W && (cells[index(x, y, z)] & 2) != 0; }
        /**
         * A start must be host rock inside the grid with at least one air face neighbour.
         */
        boolean eligible(BlockPos p) { int x = p.m_123341_() - x0, y = p.m_123342_() - y0, z = p.m_123343_() - z0; return x >= 0 && x < W && y >= 0 && y < h && z >= 0 && z < W && (cells[index(x, y, z)] & 1) != 0 && exposed(p); }
        boolean exposed(BlockPos p) { int x = p.m_123341_() - x0, y = p.m_123342_() - y0, z = p.m_123343_() - z0; return air(x - 1, y, z) || air(x + 1, y, z) || air(x, y - 1, z) || air(x, y + 1, z) || air(x, y, z - 1) || air(x, y, z + 1); }
        /**
         * Rejects p when any existing ore lies within 8 on all three axes at once; this is a
         * linear scan over existing.
         */
        boolean separated(BlockPos p) { for (BlockPos e : existing) if (Math.abs(e.m_123341_() - p.m_123341_()) <= SPACING && Math.abs(e.m_123342_() - p.m_123342_()) <= SPACING && Math.abs(e.m_123343_() - p.m_123343_()) <= SPACING) return false; return true; }
        // 3D prefix sums over lava cells, so nearLava can count a box in constant time
        void buildPrefix() { for (int y = 1; y <= h; y++) for (int z = 1; z <= W; z++) for (int x = 1; x <= W; x++) lava[pi(x,y,z)] = ((cells[index(x-1,y-1,z-1)] & 4) != 0 ? 1 : 0) + lava[pi(x-1,y,z)] + lava[pi(x,y-1,z)] + lava[pi(x,y,z-1)] - lava[pi(x-1,y-1,z)] - lava[pi(x-1,y,z-1)] - lava[pi(x,y-1,z-1)] + lava[pi(x-1,y-1,z-1)]; }
        /**
         * Counts lava in the cube from x-6 to x+6, clamped to the grid, by inclusion-exclusion on
         * exclusive prefix bounds. For example, x 2 gives xa 0 and xb 9. Any count above 0 means
         * lava is nearby.
         */
        boolean nearLava(BlockPos p) { int x = p.m_123341_() - x0, y = p.m_123342_() - y0, z = p.m_123343_() - z0; int xa = Math.max(0, x - RADIUS), ya = Math.max(0, y - RADIUS), za = Math.max(0, z - RADIUS), xb = Math.min(W, x + RADIUS + 1), yb = Math.min(h, y + RADIUS + 1), zb = Math.min(W, z + RADIUS + 1); return lava[pi(xb,yb,zb)] - lava[pi(xa,yb,zb)] - lava[pi(xb,ya,zb)] - lava[pi(xb,yb,za)] + lava[pi(xa,ya,zb)] + lava[pi(xa,yb,za)] + lava[pi(xb,ya,za)] - lava[pi(xa,ya,za)] > 0; }
    }
}
