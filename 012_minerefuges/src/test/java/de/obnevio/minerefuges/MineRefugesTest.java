/*
 * Checks where refuges are placed. shape builds a hall with a block mass behind it, decorate runs
 * on chunks of the overworld and of a second level, and placements() reads back what was recorded
 * under the two refuge templates. Because the whole level is shared, the recorded count adds up
 * across chunks within a test. The validate test breaks one cell at a time and puts it back, then
 * checks that neither validate nor place recorded anything.
 */
package de.obnevio.minerefuges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;

class MineRefugesTest {
    /**
     * JUnit's default lifecycle builds a new instance for each test method, so every test boots
     * its own server and starts from the state Main.boot() returns.
     */
    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();

    /**
     * Bounds are inclusive offsets, not counts: dx 15 covers 16 columns, x 0 to 15 from the start
     * position.
     */
    private static void fill(Level level, BlockPos from, int dx, int dy, int dz, Block block) {
        for (var x = 0; x <= dx; x++) for (var y = 0; y <= dy; y++) for (var z = 0; z <= dz; z++)
            level.m_46597_(from.m_7918_(x, y, z), block.m_49966_());
    }

    /** Rock from y -1 to 16 with a hall three high along the chunk's low z edge; the refuge fits unturned behind it. */
    private static BlockPos shape(Level level, ChunkPos chunk) {
        // Built from the chunk's two coordinates at y 0; every offset in the tests, including the
        // expected origin (2, 0, 2), is taken from this point.
        final var corner = new BlockPos(chunk.m_45604_(), 0, chunk.m_45605_());
        // dy 17 spans 18 layers of f_50069_. The next fill carves a 16 by 3 by 5 span out of it
        // (dx 15, dy 2, dz 4), and that span is the hall the clue scan walks.
        fill(level, corner.m_6625_(1), 15, 17, 15, Blocks.f_50069_);
        fill(level, corner.m_6630_(1), 15, 2, 4, Blocks.f_50016_);
        return corner;
    }

    /**
     * Gathers the placements recorded under both template ids. orElseThrow fails the test if
     * either id is missing.
     */
    private List<BlockPos> placements() {
        final var out = new ArrayList<BlockPos>();
        for (var id : List.of(RefugePlacement.TEMPLATE, RefugePlacement.COAL_TEMPLATE))
            out.addAll(level.m_215082_().m_230407_(id).orElseThrow().placements());
        return out;
    }

    @Test
    void rockBehindACaveGetsARefugeAndCluesLeadingToIt() {
        // The four chunks share one level, so after chunk i exactly i + 1 placements must exist:
        // one new placement for each decorated chunk.
        for (var i = 0; i < 4; i++) {
            final var chunk = new ChunkPos(i, 0);
            final var corner = shape(level, chunk);
            level.decorate(chunk);
            assertEquals(i + 1, placements().size());
            assertTrue(placements().contains(corner.m_7918_(2, 0, 2)));
            // The spot that every clue must keep its distance from, alongside the other clues.
            final var start = corner.m_7918_(5, 1, 3);
            final var clues = new ArrayList<BlockPos>();
            final var kinds = new ArrayList<Block>();
            // Walks the hall's lower inner layer over its full 16 by 5 span. Any cell where
            // m_60795_ fails counts as a clue, and each one is checked by m_123333_ against the
            // start and every earlier clue.
            for (var x = 0; x < 16; x++) for (var z = 0; z < 5; z++) {
                final var pos = corner.m_7918_(x, 1, z);
                if (level.m_8055_(pos).m_60795_()) continue;
                for (var clue : clues) assertTrue(clue.m_123333_(pos) >= 3);
                assertTrue(pos.m_123333_(start) >= 3);
                clues.add(pos);
                kinds.add(level.m_8055_(pos).m_60734_());
            }
            assertEquals(3, clues.size());
            assertTrue(kinds.containsAll(List.of(Blocks.f_50174_, Blocks.f_50081_)));
            // The third clue stands in the open: the hall's middle rows, away from its ends.
            final var third = clues.get(kinds.indexOf(kinds.contains(Blocks.f_50087_) ? Blocks.f_50087_ : Blocks.f_50091_));
            final int x = third.m_123341_() - corner.m_123341_(), z = third.m_123343_() - corner.m_123343_();
            // The hall spans x 0 to 15 and z 0 to 4, so these bounds keep the third clue off all
            // four of its edges.
            assertTrue(x >= 1 && x <= 14 && z >= 1 && z <= 3);
        }
    }

    @Test
    void otherDimensionsGetNone() {
        // A separate level keyed to the_nether on the same server. Decorating it must add nothing
        // to the placements that the overworld reads.
        final var nether = new ServerLevel(server, ResourceKey.m_135785_(Level.DIMENSION, new ResourceLocation("the_nether")));
        shape(nether, new ChunkPos(0, 0));
        nether.decorate(new ChunkPos(0, 0));
        assertEquals(List.of(), placements());
    }

    @Test
    void aSiteMustBeBuriedRockBehindAnOpenEntrance() {
        final var origin = shape(level, new ChunkPos(9, 9)).m_7918_(2, 0, 2);
        assertEquals(RefugePlacement.Rejection.NONE, RefugePlacement.validate(level, origin, Rotation.NONE));
        assertEquals(RefugePlacement.Rejection.ENTRANCE, RefugePlacement.validate(level, origin, Rotation.CLOCKWISE_180));
        assertEquals(RefugePlacement.Rejection.HEIGHT, RefugePlacement.validate(level, origin.m_6630_(21), Rotation.NONE));
        level.setLoaded(origin, false);
        assertEquals(RefugePlacement.Rejection.BOUNDS, RefugePlacement.validate(level, origin, Rotation.NONE));
        level.setLoaded(origin, true);
        for (var fault : Map.of(origin.m_7918_(4, 0, 0), new Object[] {Blocks.f_50089_, RefugePlacement.Rejection.ENTRANCE},
                origin.m_7918_(3, 2, -1), new Object[] {Blocks.f_50069_, RefugePlacement.Rejection.ENTRANCE},
                origin.m_7918_(6, 5, 11), new Object[] {Blocks.f_50016_, RefugePlacement.Rejection.SURFACE},
                origin.m_7918_(0, 0, 3), new Object[] {Blocks.f_49994_, RefugePlacement.Rejection.FLOOR},
                origin.m_7918_(5, 4, 7), new Object[] {Blocks.f_50089_, RefugePlacement.Rejection.CEILING},
                origin.m_7918_(2, 2, 9), new Object[] {Blocks.f_50087_, RefugePlacement.Rejection.PROTECTED},
                origin.m_7918_(1, 3, 4), new Object[] {Blocks.OAK_PLANKS, RefugePlacement.Rejection.PROTECTED},
                origin.m_7918_(6, 1, 11), new Object[] {Blocks.f_49990_, RefugePlacement.Rejection.FLUID}).entrySet()) {
            final var pos = fault.getKey();
            // Only the SURFACE entry fills a column (dy 12, 13 cells). Every other entry changes a
            // single cell.
            final var surface = fault.getValue()[1] == RefugePlacement.Rejection.SURFACE;
            // A shaft up from the ceiling leaves the room under too little rock.
            fill(level, pos, 0, surface ? 12 : 0, 0, (Block) fault.getValue()[0]);
            assertEquals(fault.getValue()[1], RefugePlacement.validate(level, origin, Rotation.NONE), pos.toString());
            // place must refuse the same site, here with a random source seeded with 1.
            assertFalse(RefugePlacement.place(level, origin, Rotation.NONE, RandomSource.m_216335_(1)));
            // Puts back what shape laid: f_50016_ at y 2 in front of origin z + 3 (the hall, which
            // ends at corner z + 4), f_50069_ everywhere else. For example, the (3, 2, -1) entry
            // lies at corner z + 1 and gets f_50016_ back.
            fill(level, pos, 0, surface ? 12 : 0, 0, pos.m_123342_() == 2 && pos.m_123343_() < origin.m_123343_() + 3 ? Blocks.f_50016_ : Blocks.f_50069_);
        }
        // Half the room may be open; one more open cell and too little rock is left.
        fill(level, origin.m_7918_(0, 1, 3), 6, 1, 8, Blocks.f_50016_);
        assertEquals(RefugePlacement.Rejection.NONE, RefugePlacement.validate(level, origin, Rotation.NONE));
        level.m_46597_(origin.m_7918_(0, 3, 3), Blocks.f_50016_.m_49966_());
        assertEquals(RefugePlacement.Rejection.NOT_ROCK, RefugePlacement.validate(level, origin, Rotation.NONE));
        // Neither validate nor the failed place calls may have recorded a placement.
        assertEquals(List.of(), placements());
    }
}
