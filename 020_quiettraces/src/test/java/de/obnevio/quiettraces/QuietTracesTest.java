/*
 * Tests the worksite feature, both as placed by decorate and as checked by
 * WorksitePlacement.validate. The helpers fill and read boxes at chunk-relative x and z with
 * absolute y, so each test works in local coordinates. One test decorates 32 shaped chunks and
 * checks the placed blocks, the tunnel and the chest contents. Another shows that a second
 * dimension gets nothing. The last walks validate through one rule at a time by editing the same
 * chunk and restoring it after each assertion.
 */
package de.obnevio.quiettraces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

class QuietTracesTest {
    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();

    /**
     * Fills the inclusive box from (x0, y0, z0) to (x1, y1, z1), with x and z offset by the
     * chunk's m_45604_ and m_45605_ and y used as is. For example, x 7..11 covers five columns.
     */
    private static void fill(Level level, ChunkPos chunk, int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        for (var x = x0; x <= x1; x++) for (var y = y0; y <= y1; y++) for (var z = z0; z <= z1; z++)
            level.m_46597_(new BlockPos(chunk.m_45604_() + x, y, chunk.m_45605_() + z), block.m_49966_());
    }

    /** Stone to y 24 with an air pocket two high over the floor at 10, from local (7, 7) to (11, 10). */
    private static void shape(Level level, ChunkPos chunk) {
        fill(level, chunk, 0, -64, 0, 15, 24, 15, Blocks.f_50069_);
        // This fill runs second so that it overwrites the rock from the first fill, carving local
        // x 7..11, y 11..12 and z 7..10.
        fill(level, chunk, 7, 11, 7, 11, 12, 10, Blocks.f_50016_);
    }

    /**
     * Always reads from the overworld field, not from whichever level a test has shaped.
     */
    private Block at(ChunkPos chunk, int x, int y, int z) {
        return level.m_8055_(new BlockPos(chunk.m_45604_() + x, y, chunk.m_45605_() + z)).m_60734_();
    }

    @Test
    void aDeepPocketGetsAWorksite() {
        var picks = 0;
        for (var i = 0; i < 32; i++) {
            // The chunks run along z 2 with x from 0 to 31, so each iteration shapes and decorates
            // a fresh chunk.
            final var chunk = new ChunkPos(i, 2);
            shape(level, chunk);
            level.decorate(chunk);
            // Every one of the 32 chunks must get f_50091_ and f_50094_ on the pocket's lowest
            // layer at y 11. It must also get an open tunnel at y 12 that runs through z 11..13,
            // past the pocket's edge at z 10.
            assertEquals(Blocks.f_50091_, at(chunk, 7, 11, 9));
            assertEquals(Blocks.f_50094_, at(chunk, 8, 11, 9));
            for (var x = 9; x <= 10; x++) for (var z = 11; z <= 13; z++) assertEquals(Blocks.f_50016_, at(chunk, x, 12, z), "tunnel");
            final var chest = level.m_7702_(new BlockPos(chunk.m_45604_() + 11, 11, chunk.m_45605_() + 9));
            // Only some chests hold f_42385_ in slot 13, so picks counts them and only needs to be
            // above zero. For each such item, m_41776_ minus m_41773_ must lie in 8..24; for
            // example, 20 and 5 give 15.
            if (chest instanceof ChestBlockEntity c && c.m_8020_(13).m_41720_() == Items.f_42385_) {
                picks++;
                final var left = c.m_8020_(13).m_41776_() - c.m_8020_(13).m_41773_();
                assertTrue(left >= 8 && left <= 24);
            }
        }
        assertTrue(picks > 0);
    }

    @Test
    void otherDimensionsGetNothing() {
        // A separate level under the the_nether key is shaped the same way. The spot read
        // afterwards is the absolute (7, 11, 9).
        final var nether = new ServerLevel(server, ResourceKey.m_135785_(Level.DIMENSION, new ResourceLocation("the_nether")));
        final var chunk = new ChunkPos(0, 0);
        shape(nether, chunk);
        nether.decorate(chunk);
        assertEquals(Blocks.f_50016_, nether.m_8055_(new BlockPos(7, 11, 9)).m_60734_());
    }

    @Test
    void aSiteMustBeDeepRockWithRoom() {
        final var chunk = new ChunkPos(0, 0);
        shape(level, chunk);
        // The origin sits on floor level 10, one below the pocket's first open layer at 11, at the
        // pocket's low x and z corner.
        final var origin = new BlockPos(7, 10, 7);
        assertTrue(WorksitePlacement.validate(level, origin, Rotation.NONE));
        // The same origin rotated by 180 degrees is refused, so the rotation decides which way the
        // site extends from the origin.
        assertFalse(WorksitePlacement.validate(level, origin, Rotation.CLOCKWISE_180), "no room");
        // Shifted four along x, the same site is refused as leaving the chunk.
        assertFalse(WorksitePlacement.validate(level, origin.m_7918_(4, 0, 0), Rotation.NONE), "outside the chunk");
        // Each failing case changes one block, asserts, then restores it, so the next case starts
        // again from a valid shape.
        level.m_46597_(new BlockPos(9, 10, 8), Blocks.f_49994_.m_49966_());
        assertFalse(WorksitePlacement.validate(level, origin, Rotation.NONE), "no rock under the pocket");
        level.m_46597_(new BlockPos(9, 10, 8), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(9, 12, 14), Blocks.f_50016_.m_49966_());
        assertFalse(WorksitePlacement.validate(level, origin, Rotation.NONE), "no rock for the tunnel end");
        level.m_46597_(new BlockPos(9, 12, 14), Blocks.f_50069_.m_49966_());
        // The same pocket higher up: over the floor at 21 it is too high; at 20, with rock to 30, too shallow.
        fill(level, chunk, 0, 13, 0, 15, 32, 15, Blocks.f_50069_);
        fill(level, chunk, 7, 22, 7, 11, 23, 10, Blocks.f_50016_);
        assertFalse(WorksitePlacement.validate(level, origin.m_6630_(11), Rotation.NONE), "too high");
        fill(level, chunk, 7, 22, 7, 11, 23, 10, Blocks.f_50069_);
        fill(level, chunk, 7, 21, 7, 11, 22, 10, Blocks.f_50016_);
        // With the pocket moved down to y 21..22 and the floor at 20, the site passes while rock
        // reaches up to y 32.
        assertTrue(WorksitePlacement.validate(level, origin.m_6630_(10), Rotation.NONE));
        // Clearing y 31..32 leaves rock only to 30, and the same site is then refused, so the rock
        // above the floor must reach past 30.
        fill(level, chunk, 0, 31, 0, 15, 32, 15, Blocks.f_50016_);
        assertFalse(WorksitePlacement.validate(level, origin.m_6630_(10), Rotation.NONE), "too shallow");
        fill(level, chunk, 0, 31, 0, 15, 32, 15, Blocks.f_50069_);
        // A one-block shaft at local (8, 8) from y 23 to 32 opens the pocket upward, and the site
        // is refused even though all other rock is back.
        fill(level, chunk, 8, 23, 8, 8, 32, 8, Blocks.f_50016_);
        assertFalse(WorksitePlacement.validate(level, origin.m_6630_(10), Rotation.NONE), "sky above");
    }
}
