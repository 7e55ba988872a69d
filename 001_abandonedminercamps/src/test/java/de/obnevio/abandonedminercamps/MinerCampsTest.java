/*
 * Checks camp placement in a booted overworld. Each test first fills a chunk with f_50069_ and
 * carves a six-row layer of f_50016_ above its bottom row. It then drives decoration, site
 * validation, variant placement and light swapping through CampPlacement, and reads back which
 * variant templates recorded a placement. The helpers all act on the level field, which one test
 * switches to another dimension before shaping. Template placement lists keep growing across
 * calls, so a test clears the list it has read before checking the next site.
 */
package de.obnevio.abandonedminercamps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

class MinerCampsTest {
    /**
     * Not final: aNetherCaveGetsNoCamp reassigns it, so fill, template and shape use whatever
     * level the field holds at call time. JUnit creates a new instance per test by default, so the
     * reassignment does not reach other tests.
     */
    private ServerLevel level = Main.boot().overworld();

    /**
     * The box is inclusive: dx, dy and dz are offsets, not sizes. fill(p, 15, 5, 15, b) therefore
     * covers 16 x 6 x 16 positions starting at p.
     */
    private void fill(BlockPos from, int dx, int dy, int dz, Block block) {
        for (var x = 0; x <= dx; x++) for (var y = 0; y <= dy; y++) for (var z = 0; z <= dz; z++)
            level.m_46597_(from.m_7918_(x, y, z), block.m_49966_());
    }

    private StructureTemplate template(int variant) {
        // orElseThrow makes a missing template fail the test at once instead of returning null. An
        // index outside VARIANTS throws ArrayIndexOutOfBoundsException; the loops here use 0 to
        // 12.
        return level.m_215082_().m_230407_(CampPlacement.VARIANTS[variant]).orElseThrow();
    }

    /** Rock from y -20 to 0 with a cave six high over the whole chunk: its floor at -20 fits a camp anywhere. */
    private BlockPos shape(ChunkPos chunk) {
        // The first fill spans dy 20, so 21 rows from y -20 up to 0. The second starts from
        // corner.m_6630_(1) with dy 5, giving six rows and leaving the corner's own row solid.
        // That corner row is the y the camp origin is later compared against.
        final var corner = new BlockPos(chunk.m_45604_(), -20, chunk.m_45605_());
        fill(corner, 15, 20, 15, Blocks.f_50069_);
        fill(corner.m_6630_(1), 15, 5, 15, Blocks.f_50016_);
        return corner;
    }

    @Test
    void aCaveFloorGetsOneCampButNoLightOnNothing() {
        // Eight chunks in one row, each shaped and decorated on its own. Because the found camp is
        // cleared at the end of each pass, every scan sees only its own chunk's camp.
        for (var i = 0; i < 8; i++) {
            final var chunk = new ChunkPos(i, 0);
            final var corner = shape(chunk);
            level.decorate(chunk);
            var variant = -1;
            BlockPos origin = null;
            // Scans all 13 variant templates. The assertion fails as soon as a second placement
            // appears, so exactly one camp is required. If none appears, variant stays -1 and
            // template(-1) throws on the clear below.
            for (var v = 0; v < 13; v++) for (var pos : template(v).placements()) {
                assertEquals(null, origin, "one camp");
                variant = v;
                origin = pos;
            }
            // Without this clear, this camp would still be in the list during the next chunk's
            // scan and trip the one-camp assertion.
            template(variant).placements().clear();
            assertEquals(corner.m_123342_(), origin.m_123342_());
            // The origin's offsets from the chunk corner must fall in x 2..7 and z 2..9. For
            // example, corner + (4, 0, 4) gives x = 4 and z = 4, which passes.
            final int x = origin.m_123341_() - corner.m_123341_(), z = origin.m_123343_() - corner.m_123343_();
            assertTrue(x >= 2 && x <= 7 && z >= 2 && z <= 9, origin.toString());
            // The blank template leaves nothing to stand a candle on or hang a lantern from: no light.
            for (var dx = 0; dx < 7; dx++) for (var dy = 1; dy < 6; dy++) for (var dz = 0; dz < 5; dz++)
                assertTrue(level.m_8055_(origin.m_7918_(dx, dy, dz)).m_60795_());
        }
    }

    @Test
    void aNetherCaveGetsNoCamp() {
        // Switches the shared level to the f_46429_ dimension. The shaping and decoration below
        // happen there, and no variant may record a placement.
        level = level.m_7654_().m_129880_(Level.f_46429_);
        shape(new ChunkPos(0, 0));
        level.decorate(new ChunkPos(0, 0));
        for (var v = 0; v < 13; v++) assertTrue(template(v).placements().isEmpty());
    }

    @Test
    void aSiteMustBeACoveredOpenCaveFloorWithAnEntrance() {
        final var corner = shape(new ChunkPos(20, 20));
        // Four blocks in from the corner on the solid row. Before any fault is introduced, this
        // site must validate as NONE.
        final var origin = corner.m_7918_(4, 0, 4);
        assertEquals(CampPlacement.Rejection.NONE, CampPlacement.validate(level, origin));
        // The same site moved up 335 rows must be refused as WORLD_BOUNDS.
        assertEquals(CampPlacement.Rejection.WORLD_BOUNDS, CampPlacement.validate(level, origin.m_6630_(335)));
        // An unloaded origin must give WRITE_BOUNDS. Loading is restored at once so that the fault
        // table starts from a valid site.
        level.setLoaded(origin, false);
        assertEquals(CampPlacement.Rejection.WRITE_BOUNDS, CampPlacement.validate(level, origin));
        level.setLoaded(origin, true);
        // Each entry changes one block at an offset from the origin (a whole column for SURFACE),
        // expects one Rejection, then undoes the change. The last entry is a change that
        // validation must accept. Map.of has no defined iteration order, so each fault must be
        // fully undone before the next, or results would depend on order.
        for (var fault : Map.of(origin.m_7918_(6, 6, 4), new Object[] {Blocks.f_50016_, CampPlacement.Rejection.SURFACE},
                origin.m_7918_(3, 0, 2), new Object[] {Blocks.f_50087_, CampPlacement.Rejection.BLOCK_ENTITY},
                origin.m_7918_(0, 0, 0), new Object[] {Blocks.f_50089_, CampPlacement.Rejection.FLOOR},
                origin.m_7918_(6, 0, 4), new Object[] {Blocks.f_49994_, CampPlacement.Rejection.FLOOR},
                origin.m_7918_(2, 5, 1), new Object[] {Blocks.f_49990_, CampPlacement.Rejection.FLUID},
                origin.m_7918_(5, 1, 3), new Object[] {Blocks.f_50069_, CampPlacement.Rejection.OCCUPIED},
                origin.m_7918_(4, 2, -1), new Object[] {Blocks.f_50033_, CampPlacement.Rejection.ENTRANCE},
                origin.m_7918_(2, 0, -1), new Object[] {Blocks.f_50016_, CampPlacement.Rejection.ENTRANCE},
                origin.m_7918_(1, 0, 1), new Object[] {Blocks.f_50493_, CampPlacement.Rejection.NONE}).entrySet()) {
            final var pos = fault.getKey();
            // Kept so the changed block can be put back exactly after the check.
            final var before = level.m_8055_(pos);
            // A shaft up from the roof's corner column takes the cover away.
            if (fault.getValue()[1] == CampPlacement.Rejection.SURFACE) fill(pos, 0, 14, 0, Blocks.f_50016_);
            else level.m_46597_(pos, ((Block) fault.getValue()[0]).m_49966_());
            // The position is the failure message, so a failing entry names the block that was
            // changed.
            assertEquals(fault.getValue()[1], CampPlacement.validate(level, origin), pos.toString());
            // Every refused site must also make placeVariant with variant 1 return false. The
            // empty template(1) list checked after the loop shows that none of these attempts
            // recorded a camp.
            if (fault.getValue()[1] != CampPlacement.Rejection.NONE) assertFalse(CampPlacement.placeVariant(level, origin, RandomSource.m_216335_(1), 1));
            if (fault.getValue()[1] == CampPlacement.Rejection.SURFACE) fill(pos, 0, 14, 0, Blocks.f_50069_);
            else level.m_46597_(pos, before);
        }
        assertTrue(template(1).placements().isEmpty());
        // 13 is one past the last variant index the tests scan, and placeVariant must refuse it.
        assertFalse(CampPlacement.placeVariant(level, origin, RandomSource.m_216335_(1), 13));
        // With seed 1, place must succeed on the restored site, and the only recorded placement
        // must be this origin in template(0).
        assertTrue(CampPlacement.place(level, origin, RandomSource.m_216335_(1)));
        assertEquals(java.util.List.of(origin), template(0).placements());
    }

    @Test
    void theLightTakesTheTemplateLightsPlaceOrIsRefused() {
        // Slot (1, 2, 3) holds the f_50174_ block that variant 1's light changes are expected to
        // replace.
        final var origin = shape(new ChunkPos(-5, 3)).m_7918_(4, 0, 4);
        final var old = origin.m_7918_(1, 2, 3);
        level.m_46597_(old, Blocks.f_50174_.m_49966_());
        // Refusals come first: variant 0, the out-of-range variant 13, and light 3 on variant 1.
        // Light 0 on variant 1 is then accepted with no preparation.
        assertFalse(CampPlacement.applyLight(level, origin, 0, 1));
        assertFalse(CampPlacement.applyLight(level, origin, 13, 1));
        assertFalse(CampPlacement.applyLight(level, origin, 1, 3));
        assertTrue(CampPlacement.applyLight(level, origin, 1, 0));
        // With f_50069_ at (1, 3, 3), the spot light 1 would fill, light 1 is refused. The check
        // below shows the refusal left the old block at (1, 2, 3) untouched.
        level.m_46597_(origin.m_7918_(1, 3, 3), Blocks.f_50069_.m_49966_());
        assertFalse(CampPlacement.applyLight(level, origin, 1, 1));
        assertTrue(level.m_8055_(old).m_60713_(Blocks.f_50174_), "nothing written");
        // Setting (1, 3, 3) to f_50033_ is still refused. Light 1 succeeds only once f_50069_ sits
        // above it at (1, 4, 3).
        level.m_46597_(origin.m_7918_(1, 3, 3), Blocks.f_50033_.m_49966_());
        assertFalse(CampPlacement.applyLight(level, origin, 1, 1), "nothing to hang from");
        level.m_46597_(origin.m_7918_(1, 4, 3), Blocks.f_50069_.m_49966_());
        // On success the old slot must satisfy m_60795_, and (1, 3, 3) must hold f_50681_.
        assertTrue(CampPlacement.applyLight(level, origin, 1, 1));
        assertTrue(level.m_8055_(old).m_60795_());
        assertTrue(level.m_8055_(origin.m_7918_(1, 3, 3)).m_60713_(Blocks.f_50681_));
        // The rest stop's lantern stands where its old light was.
        level.m_46597_(origin.m_7918_(0, 2, 1), Blocks.f_50174_.m_49966_());
        // Variant 3's old block at (0, 2, 1) rests on f_50069_ at (0, 1, 1). Light 1 must replace
        // it in place with a block whose LanternBlock.f_153459_ reads false.
        level.m_46597_(origin.m_7918_(0, 1, 1), Blocks.f_50069_.m_49966_());
        assertTrue(CampPlacement.applyLight(level, origin, 3, 1));
        assertFalse(level.m_8055_(origin.m_7918_(0, 2, 1)).m_61143_(LanternBlock.f_153459_));
        // Three lit candles stand on what is below them.
        assertFalse(CampPlacement.applyLight(level, origin, 1, 2), "nothing to stand on");
        // Light 2 on variant 1 needs a block under (4, 2, 3). Once one is there, the full state at
        // (4, 2, 3) must equal f_152482_ with f_152790_ = 3 and f_152791_ = true.
        level.m_46597_(origin.m_7918_(4, 1, 3), Blocks.f_50069_.m_49966_());
        assertTrue(CampPlacement.applyLight(level, origin, 1, 2));
        assertEquals(Blocks.f_152482_.m_49966_().m_61124_(CandleBlock.f_152790_, 3).m_61124_(CandleBlock.f_152791_, true), level.m_8055_(origin.m_7918_(4, 2, 3)));
    }
}
