/*
 * Checks the oak forest expansion. A config file is written before the boot, and the tests then
 * read the flags it set. ForestClimate.expand and OverworldBiomeBuilder are checked for splitting
 * plains climate boxes, and MultiNoiseBiomeSource for growing f_48205_ over nearby f_48202_ cells
 * through a fixed sampler. The OakForest fields are static and shared, so each test sets back
 * every field and thread-local it changes.
 */
package de.obnevio.oakforest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.OverworldBiomeBuilder;
import net.minecraftforge.fml.loading.FMLPaths;

class OakForestTest {
    static {
        // Written before Main.boot() in the static initializer, so the values read at startup are
        // 0.25 and 5.
        try {
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
            Files.writeString(FMLPaths.CONFIGDIR.get().resolve("oak-forest-expansion-common.toml"),
                    "enabled = true\nclimatePadding = 0.25\nborderRadiusQuart = 5\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Main.boot();
    }

    /**
     * Temperature and humidity take the given ranges. The other four parameters span -10000 to
     * 10000 and the offset is 0.
     */
    private static Pair<Climate.ParameterPoint, ResourceKey<Biome>> point(long t0, long t1, long h0, long h1, ResourceKey<Biome> biome) {
        final var full = new Climate.Parameter(-10000, 10000);
        return Pair.of(new Climate.ParameterPoint(new Climate.Parameter(t0, t1), new Climate.Parameter(h0, h1), full, full, full, full, 0), biome);
    }

    private static List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> overworld() {
        final var points = new ArrayList<Pair<Climate.ParameterPoint, ResourceKey<Biome>>>();
        new OverworldBiomeBuilder().addBiomes(points::add);
        return points;
    }

    /** Quart x below 0 is forest, the rest plains, but for desert at x 0 and 1 where z is below 0. */
    private static final Climate.Sampler WORLD = (x, y, z) -> new long[] {(x == 0 || x == 1) && z < 0 ? 5000 : -5000, x < 0 ? 5000 : -5000, 0, 0, 0, 0};

    @Test
    void theConfigFileSwitchesItOn() {
        assertTrue(OakForest.enabled);
        assertEquals(0.25, OakForest.padding);
        assertEquals(5, OakForest.radius);
    }

    @Test
    void plainsClimatesNextToForestBecomeForest() {
        final var forest = point(-10000, 0, 0, 10000, Biomes.f_48205_);
        final var desert = point(0, 10000, -10000, 10000, Biomes.DESERT);
        // Padding 0.25 of the 20000-wide humidity axis is 2500. So the plains box below the
        // forest's humidity 0 becomes f_48205_ from -2500 to 0 and stays f_48202_ from -10000 to
        // -2501.
        assertEquals(List.of(point(-10000, 0, -2500, 0, Biomes.f_48205_), point(-10000, 0, -10000, -2501, Biomes.f_48202_), forest, desert), overworld());
        final var plain = List.of(point(-10000, 0, -10000, 0, Biomes.f_48202_), forest, desert);
        OakForest.padding = 0;
        assertEquals(plain, overworld());
        OakForest.padding = 0.25;
        // BASELINE is a thread-local, so it is removed right after use rather than reset to false.
        OakForest.BASELINE.set(true);
        assertEquals(plain, overworld());
        OakForest.BASELINE.remove();
        OakForest.enabled = false;
        assertEquals(plain, overworld());
        OakForest.enabled = true;
        // Two forests: the plains box is carved by each in turn into pieces that do not overlap.
        final var cold = point(-10000, -6000, 0, 10000, Biomes.f_48205_);
        assertEquals(List.of(point(-10000, -5000, -1000, 0, Biomes.f_48205_), point(-4999, 0, -1000, 0, Biomes.f_48205_),
                point(-4999, 0, -10000, -1001, Biomes.f_48202_), point(-10000, -5000, -10000, -1001, Biomes.f_48202_)),
                ForestClimate.expand(List.of(cold, forest, point(-10000, 0, -10000, 0, Biomes.f_48202_)), 0.1).subList(2, 6));
    }

    @Test
    void plainsCellsWithinReachOfForestThroughPlainsBecomeForest() {
        final var source = MultiNoiseBiomeSource.overworld();
        // (3, 5) is plains but 4 steps from x -1, so within radius 5 it becomes f_48205_.
        assertTrue(source.m_203407_(3, 0, 5, WORLD).m_203565_(Biomes.f_48205_));
        // (2, -1) reaches x -1 in 4 steps by going round the desert at x 0 and 1: via (2, 0), (1,
        // 0), (0, 0).
        assertTrue(source.m_203407_(2, 0, -1, WORLD).m_203565_(Biomes.f_48205_));
        // Nine steps round the desert, and eleven straight, are past the radius of five.
        assertTrue(source.m_203407_(3, 0, -5, WORLD).m_203565_(Biomes.f_48202_));
        assertTrue(source.m_203407_(10, 0, 5, WORLD).m_203565_(Biomes.f_48202_));
        assertTrue(source.m_203407_(0, 0, -3, WORLD).m_203565_(Biomes.DESERT));
        assertTrue(source.m_203407_(-3, 0, 0, WORLD).m_203565_(Biomes.f_48205_));
        // The six lookups built only two tiles, so later lookups reuse cached tiles.
        assertEquals(2, ((SpatialForestOwner) source).oakforest$cache().tileBuildCount());

        final Climate.Sampler noForest = (x, y, z) -> new long[] {-5000, -5000, 0, 0, 0, 0};
        assertTrue(source.m_203407_(3, 0, 5, noForest).m_203565_(Biomes.f_48202_));
        // Set to noForest, WORLD_SAMPLER supplies the neighbourhood instead of the argument. (4,
        // 5) would be exactly 5 steps from forest under WORLD, but here it stays f_48202_.
        OakForest.WORLD_SAMPLER.set(noForest);
        assertTrue(source.m_203407_(4, 0, 5, WORLD).m_203565_(Biomes.f_48202_));
        OakForest.WORLD_SAMPLER.remove();
        OakForest.radius = 0;
        assertTrue(source.m_203407_(3, 0, 5, WORLD).m_203565_(Biomes.f_48202_));
        OakForest.radius = 5;
        OakForest.enabled = false;
        assertTrue(source.m_203407_(3, 0, 5, WORLD).m_203565_(Biomes.f_48202_));
        OakForest.enabled = true;
        // ConnectedGrowth.grow rejects both a 3-byte array with 2 and a 4-byte array with -1 by
        // throwing IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ConnectedGrowth.grow(new byte[3], 2, 1));
        assertThrows(IllegalArgumentException.class, () -> ConnectedGrowth.grow(new byte[4], 2, -1));
    }
}
