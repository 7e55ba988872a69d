/*
 * Tests the cave diamond feature against a booted overworld in three ways: decorating a whole
 * prepared chunk, placing a configured surface_cluster feature at single positions, and sampling
 * the deep_diamond_rarity placement modifier. Most tests first write blocks into the shared level
 * with fill or placeAt and then read the states back. The nether test replaces the level field
 * with another dimension from the same server before building the same layout. The single-position
 * checks use positions spaced ten or more blocks apart along x, so each setup stays clear of the
 * others.
 */
package de.obnevio.cavediamonds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementContext;

class CaveDiamondsTest {
    /**
     * Not final, because netherCavesGetNoDiamondOre swaps in another dimension of the same server.
     */
    private ServerLevel level = Main.boot().overworld();
    /**
     * One RandomSource serves every placement and the whole rarity sample within a test instance,
     * so draws made earlier in a test shift the ones after.
     */
    private final RandomSource random = RandomSource.m_216335_(7);

    /**
     * Both corners are inclusive. fill(0, -64, 0, 15, -30, 15) therefore covers 16 x 35 x 16 =
     * 8960 positions.
     */
    private void fill(int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        for (var x = x0; x <= x1; x++) for (var y = y0; y <= y1; y++) for (var z = z0; z <= z1; z++)
            level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    /**
     * A position counts as exposed when the state of any of its six neighbours
     * (Direction.values()) passes m_60795_. Every ore the decoration test finds must meet this.
     */
    private boolean exposed(BlockPos pos) {
        return Stream.of(Direction.values()).anyMatch(d -> level.m_8055_(pos.m_121945_(d)).m_60795_());
    }

    @Test
    void decorationTurnsExposedRockIntoDiamondOre() {
        // Deepslate under stone, split by four low caves that run across the chunk.
        fill(0, -64, 0, 15, -30, 15, Blocks.f_50069_);
        // This overwrites the bottom twelve layers, y -64 to -53, so the boundary lies between -53
        // and -52. That is why the ore kind is split on y < -52 below.
        fill(0, -64, 0, 15, -53, 15, Blocks.f_152550_);
        // Each cave is one block high and covers the whole chunk. The rock faces beside them are
        // at y -61/-59, -57/-55, -49/-47 and -45/-43, so the lower layer and the upper rock each
        // get four exposed rows.
        for (var y : new int[] {-60, -56, -48, -44}) fill(0, y, 0, 15, y, 15, Blocks.f_50016_);
        level.decorate(new ChunkPos(0, 0));
        var stone = 0;
        var deep = 0;
        for (var x = 0; x < 16; x++) for (var y = -64; y <= -30; y++) for (var z = 0; z < 16; z++) {
            final var pos = new BlockPos(x, y, z);
            final var state = level.m_8055_(pos);
            // Only the two ore kinds are checked; every other state in the box is skipped.
            if (!state.m_60713_(Blocks.f_50089_) && !state.m_60713_(Blocks.f_152474_)) continue;
            // -40 is the upper limit of the ore's height. The "too high" case in the placement
            // test shows that y -39 is refused.
            assertTrue(exposed(pos) && y <= -40, pos.toString());
            // The ore kind follows the layer under it: f_152474_ exactly where the block was
            // f_152550_, below y -52.
            assertEquals(y < -52, state.m_60713_(Blocks.f_152474_));
            if (y < -52) deep++;
            else stone++;
        }
        // Both counts must be positive, so decoration must have reached rock on both sides of the
        // layer boundary.
        assertTrue(stone > 0 && deep > 0);
    }

    @Test
    void netherCavesGetNoDiamondOre() {
        // Level.f_46429_ selects the dimension that this test's name calls the nether.
        level = level.m_7654_().m_129880_(Level.f_46429_);
        fill(0, -64, 0, 15, -30, 15, Blocks.f_50069_);
        for (var y : new int[] {-60, -56, -48, -44}) fill(0, y, 0, 15, y, 15, Blocks.f_50016_);
        level.decorate(new ChunkPos(0, 0));
        // Same layout as the overworld test, but not a single f_50089_ may appear anywhere in the
        // 16 x 35 x 16 box.
        for (var x = 0; x < 16; x++) for (var y = -64; y <= -30; y++) for (var z = 0; z < 16; z++)
            assertFalse(level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.f_50089_));
    }

    private ConfiguredFeature<?, ?> cluster(String config) {
        // Looks up the feature registered as cavediamonds:surface_cluster and decodes the JSON
        // with SurfaceOreConfiguration.CODEC. getOrThrow(false, ...) throws on a decode error,
        // which onlyKnownOresDecode relies on.
        final var feature = (SurfaceClusterFeature) BuiltInRegistries.FEATURE.m_7745_(new ResourceLocation("cavediamonds", "surface_cluster"));
        return new ConfiguredFeature<SurfaceOreConfiguration, Feature<SurfaceOreConfiguration>>(feature,
                SurfaceOreConfiguration.CODEC.parse(JsonParser.parseString(config)).getOrThrow(false, m -> {}));
    }

    /** Places at a lone block of rock, or another block, with what the test sets around it. */
    private Block placeAt(String config, BlockPos pos, Block block) {
        level.m_46597_(pos, block.m_49966_());
        // Places directly at pos with null as the second argument. placeAt returns whatever block
        // stands at pos afterwards, so a refusal shows up as the block that was set beforehand.
        cluster(config).place(level, null, random, pos);
        return level.m_8055_(pos).m_60734_();
    }

    @Test
    void onlyExposedRockWithinTheOresHeightTakesIt() {
        // "{}" has no ore key. The assertions show it turns f_50069_ into f_50089_ and f_50134_
        // into f_152474_.
        final var diamond = "{}";
        assertEquals(Blocks.f_50089_, placeAt(diamond, new BlockPos(100, -50, 100), Blocks.f_50069_));
        assertEquals(Blocks.f_152474_, placeAt(diamond, new BlockPos(110, -50, 100), Blocks.f_50134_));
        assertEquals(Blocks.f_49994_, placeAt(diamond, new BlockPos(120, -50, 100), Blocks.f_49994_), "not rock");
        assertEquals(Blocks.f_50069_, placeAt(diamond, new BlockPos(130, -39, 100), Blocks.f_50069_), "too high");
        // With an ore key, the height window changes: gold is taken at y 25, and lapis at y 0 over
        // f_152550_ gives f_152472_.
        assertEquals(Blocks.f_49995_, placeAt("{\"ore\": \"gold\"}", new BlockPos(140, 25, 100), Blocks.f_50069_));
        assertEquals(Blocks.f_152472_, placeAt("{\"ore\": \"lapis\"}", new BlockPos(150, 0, 100), Blocks.f_152550_));
        // An f_152474_ already sits at x + 1 of the next target. Even this other kind of the same
        // ore counts as "same ore beside".
        level.m_46597_(new BlockPos(161, -50, 100), Blocks.f_152474_.m_49966_());
        assertEquals(Blocks.f_50069_, placeAt(diamond, new BlockPos(160, -50, 100), Blocks.f_50069_), "same ore beside");
        // The 3 x 3 x 3 solid box encloses 170, -50, 100, so none of its six neighbours is open.
        fill(169, -51, 99, 171, -49, 101, Blocks.f_50069_);
        assertEquals(Blocks.f_50069_, placeAt(diamond, new BlockPos(170, -50, 100), Blocks.f_50069_), "no air beside");
        // 176, 0, 100 is the x + 1 neighbour column of the next target. Marking it unloaded must
        // make placement refuse.
        level.setLoaded(new BlockPos(176, 0, 100), false);
        assertEquals(Blocks.f_50069_, placeAt(diamond, new BlockPos(175, -50, 100), Blocks.f_50069_), "unloaded neighbour");
        // A cluster grows only over exposed rock: along a tunnel, never into the rock around it.
        fill(199, -53, 98, 211, -47, 102, Blocks.f_50069_);
        // An 11-block tunnel along x at y -50, z 100, cut through the solid box filled just above.
        fill(200, -50, 100, 210, -50, 100, Blocks.f_50016_);
        // The start is the rock directly under the tunnel's middle.
        placeAt(diamond, new BlockPos(205, -51, 100), Blocks.f_50069_);
        for (var x = 199; x <= 211; x++) for (var y = -53; y <= -47; y++) for (var z = 98; z <= 102; z++)
            if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.f_50089_)) assertTrue(z == 100 && Math.abs(y + 50) == 1);
    }

    @Test
    void onlyKnownOresDecode() {
        // Decoding throws, and the exact message names the rejected value.
        final var e = assertThrows(RuntimeException.class, () -> cluster("{\"ore\": \"emerald\"}"));
        assertEquals("Unknown surface ore: emerald", e.getMessage());
    }

    @Test
    void rarityDropsOneInFive() {
        final var type = BuiltInRegistries.PLACEMENT_MODIFIER_TYPE.m_7745_(new ResourceLocation("cavediamonds", "deep_diamond_rarity"));
        // The modifier is decoded from JSON through its own registered type's codec, exactly as a
        // data file would give it.
        final var rarity = type.codec().parse(JsonParser.parseString("{\"type\": \"cavediamonds:deep_diamond_rarity\"}")).getOrThrow(false, m -> {});
        final var kept = Stream.generate(() -> BlockPos.f_121853_).limit(1000)
                .filter(pos -> rarity.m_213676_(new PlacementContext(level), random, pos).count() == 1).count();
        // Keeping four in five of 1000 gives 800. The accepted window of 760 to 840 allows ±40.
        assertTrue(kept > 760 && kept < 840, kept + " kept");
    }
}
