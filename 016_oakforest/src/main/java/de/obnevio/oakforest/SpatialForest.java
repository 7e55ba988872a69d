/*
 * Decides, for one position, whether an f_48202_ biome is replaced. Per sampler, it caches
 * 32x32-cell tiles keyed by tile coordinates and radius. A tile is built by sampling a padded
 * square through NativeSampler with BASELINE set, coding each cell for ConnectedGrowth, and
 * cropping the grown grid to the tile. The counters record cache misses at both levels.
 */
package de.obnevio.oakforest;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

/** V2 bounded per-sampler cache of 32x32 biome-cell forest growth tiles. */
public final class SpatialForest {
    private static final int TILE = 32;
    /**
     * Every sample uses this fixed y, so a tile's result is the same for any y.
     */
    private static final int REFERENCE_Y = 20;
    /**
     * With weakKeys, Guava compares samplers by identity. At most four samplers keep a tile cache,
     * and each holds up to 64 tiles.
     */
    private final Cache<Climate.Sampler, Cache<Key, Tile>> samplers =
            CacheBuilder.newBuilder().weakKeys().maximumSize(4).build();
    private final AtomicLong tileBuilds = new AtomicLong();
    private final AtomicLong contextBuilds = new AtomicLong();

    public long tileBuildCount() { return tileBuilds.get(); }
    public long contextBuildCount() { return contextBuilds.get(); }

    @FunctionalInterface
    public interface NativeSampler {
        Holder<Biome> sample(int x, int y, int z);
    }

    /**
     * The radius is part of the key, so tiles built with a different radius are never reused.
     */
    private record Key(int x, int z, int radius) {}
    private record Tile(boolean[] added, Holder<Biome> forest) {}

    public Holder<Biome> expand(int x, int y, int z, Climate.Sampler sampler, Holder<Biome> original, NativeSampler nativeSampler) {
        if (!original.m_203565_(Biomes.f_48202_) || !OakForest.enabled
                || OakForest.BASELINE.get() || OakForest.radius == 0) {
            return original;
        }
        int radius = Math.max(0, Math.min(24, OakForest.radius));
        // floorDiv keeps negative coordinates in the right tile; x -1 falls in tile -1, not tile
        // 0.
        Key key = new Key(Math.floorDiv(x, TILE), Math.floorDiv(z, TILE), radius);
        try {
            Cache<Key, Tile> cache = samplers.get(sampler, () -> {
                contextBuilds.incrementAndGet();
                return CacheBuilder.newBuilder().maximumSize(64).build();
            });
            Tile tile = cache.get(key, () -> {
                tileBuilds.incrementAndGet();
                return build(key, nativeSampler);
            });
            // floorMod maps x -1 to column 31 of tile -1, which matches the floorDiv above.
            int index = Math.floorMod(z, TILE) * TILE + Math.floorMod(x, TILE);
            // The forest holder is the last f_48205_ biome sampled in the padded square. It is
            // null only when no seed existed, and then nothing was grown.
            return tile.added[index] && tile.forest != null ? tile.forest : original;
        } catch (ExecutionException e) {
            throw new IllegalStateException("Forest tile sampling failed", e.getCause());
        }
    }

    private static Tile build(Key key, NativeSampler sampler) {
        // With radius 24 the side is 80, which means 6400 samples for one tile.
        int side = TILE + key.radius * 2;
        byte[] base = new byte[side * side];
        Holder<Biome> forest = null;
        // The earlier flag is saved so that a nested build restores it instead of clearing it.
        boolean previous = OakForest.BASELINE.get();
        // Sample the unmodified biomes while this thread is marked as baseline.
        OakForest.BASELINE.set(true);
        try {
            for (int z = 0; z < side; z++) {
                for (int x = 0; x < side; x++) {
                    Holder<Biome> biome = sampler.sample(key.x * TILE + x - key.radius, REFERENCE_Y,
                            key.z * TILE + z - key.radius);
                    base[z * side + x] = (byte) (biome.m_203565_(Biomes.f_48205_) ? 2
                            : biome.m_203565_(Biomes.f_48202_) ? 1 : 0);
                    if (biome.m_203565_(Biomes.f_48205_)) forest = biome;
                }
            }
        } finally {
            // Calling remove resets the thread to the initial value false.
            if (previous) OakForest.BASELINE.set(true); else OakForest.BASELINE.remove();
        }
        boolean[] grown = ConnectedGrowth.grow(base, side, key.radius);
        boolean[] core = new boolean[TILE * TILE];
        for (int z = 0; z < TILE; z++) {
            for (int x = 0; x < TILE; x++) {
                // The grown grid is offset by the radius on both axes, so core cell (0,0) reads
                // grown cell (radius, radius).
                core[z * TILE + x] = grown[(z + key.radius) * side + x + key.radius];
            }
        }
        return new Tile(core, forest);
    }
}
