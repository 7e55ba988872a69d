/*
 * Checks trace placement in caves. shape builds a chunk of f_50069_ with three enclosed caves and
 * pits, decorate runs per chunk, and torches finds f_50082_ cells. The facing of each torch and
 * the block under each minecart are checked across 20 chunks. A nether level must get no torches,
 * and TracePlacement.validate is tested against one cell change at a time.
 */
package de.obnevio.miningtraces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.WallTorchBlock;

class MiningTracesTest {
    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();

    /**
     * x and z are chunk-local and inclusive, while y is absolute. For example, x 0 to 15 covers
     * the whole chunk width.
     */
    private static void fill(Level level, ChunkPos chunk, int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        for (var x = x0; x <= x1; x++) for (var y = y0; y <= y1; y++) for (var z = z0; z <= z1; z++)
            level.m_46597_(new BlockPos(chunk.m_45604_() + x, y, chunk.m_45605_() + z), block.m_49966_());
    }

    /**
     * Stone to y 40 with three caves, four high, walled on every side. The caves with floors at 0
     * and 10 fit variants 0 and 2 from any of the feature's columns; the one at 20 has pits that fit
     * variant 1 from four of them.
     */
    private static void shape(Level level, ChunkPos chunk) {
        // Fills the full column from y -64 to 40, so every cave below is walled off by f_50069_ on
        // all sides.
        fill(level, chunk, 0, -64, 0, 15, 40, 15, Blocks.f_50069_);
        fill(level, chunk, 1, 1, 1, 14, 4, 14, Blocks.f_50016_);
        fill(level, chunk, 2, 11, 2, 13, 14, 13, Blocks.f_50016_);
        fill(level, chunk, 1, 21, 1, 14, 24, 14, Blocks.f_50016_);
        // Four pits sink from the floor of the cave at 20 down to y 17. Each is 3 to 6 cells wide
        // and sits against a different part of the chunk's rim.
        fill(level, chunk, 11, 17, 9, 13, 20, 14, Blocks.f_50016_);
        fill(level, chunk, 2, 17, 1, 4, 20, 6, Blocks.f_50016_);
        fill(level, chunk, 1, 17, 11, 6, 20, 13, Blocks.f_50016_);
        fill(level, chunk, 9, 17, 2, 14, 20, 4, Blocks.f_50016_);
    }

    /**
     * Scans the same y range that shape fills, so any torch a trace places in these caves is
     * found.
     */
    private static List<BlockPos> torches(Level level, ChunkPos chunk) {
        final var out = new ArrayList<BlockPos>();
        for (var x = 0; x < 16; x++) for (var y = -64; y <= 40; y++) for (var z = 0; z < 16; z++) {
            final var pos = new BlockPos(chunk.m_45604_() + x, y, chunk.m_45605_() + z);
            if (level.m_8055_(pos).m_60713_(Blocks.f_50082_)) out.add(pos);
        }
        return out;
    }

    @Test
    void aCaveUnderRockGetsOneTraceTurnedToItsWall() {
        var traces = 0;
        for (var i = 0; i < 20; i++) {
            final var chunk = new ChunkPos(i, 3);
            shape(level, chunk);
            level.decorate(chunk);
            final var torches = torches(level, chunk);
            assertTrue(torches.size() <= 1);
            for (var torch : torches) {
                traces++;
                // The torch faces away from the rock wall it hangs on, whichever way the trace was turned.
                final var step = level.m_8055_(torch).m_61143_(WallTorchBlock.f_58119_).step();
                assertTrue(level.m_8055_(torch.m_7918_(-step.m_123341_(), 0, -step.m_123343_())).m_60713_(Blocks.f_50069_));
            }
        }
        final var carts = level.entities().stream().filter(Minecart.class::isInstance).toList();
        // Carts are counted over all 20 chunks. At least one must exist, but fewer carts than
        // traces, so some traces have none.
        assertTrue(traces >= 10 && !carts.isEmpty() && carts.size() < traces);
        // Each cart must sit in an f_50156_ cell.
        for (var cart : carts) assertTrue(level.m_8055_(cart.m_20183_()).m_60713_(Blocks.f_50156_));
    }

    @Test
    void otherDimensionsGetNothing() {
        final var nether = new ServerLevel(server, ResourceKey.m_135785_(Level.DIMENSION, new ResourceLocation("the_nether")));
        for (var i = 0; i < 4; i++) {
            final var chunk = new ChunkPos(i, 0);
            shape(nether, chunk);
            nether.decorate(chunk);
            assertEquals(List.of(), torches(nether, chunk));
        }
    }

    @Test
    void aSiteMustBeBuriedRockWithRoomAndABackWall() {
        final var chunk = new ChunkPos(0, 0);
        shape(level, chunk);
        // The cave with its floor at 0 fits a trace unturned from local (6, 0, 9): its wall is at z 15.
        final var origin = new BlockPos(6, 0, 9);
        assertTrue(TracePlacement.validate(level, origin, Rotation.NONE, 0));
        assertFalse(TracePlacement.validate(level, origin, Rotation.CLOCKWISE_90, 0));
        // Shifted 4 along x, the same layout no longer fits inside the chunk's x 0 to 15.
        assertFalse(TracePlacement.validate(level, origin.m_7918_(4, 0, 0), Rotation.NONE, 0), "cells outside the chunk");
        assertFalse(TracePlacement.validate(level, origin, Rotation.NONE, 1), "no open tunnel corner");
        for (var change : List.of(new Object[] {new BlockPos(8, 0, 10), Blocks.f_49994_}, new Object[] {new BlockPos(8, 0, 10), Blocks.f_50089_},
                new Object[] {new BlockPos(8, 2, 10), Blocks.f_50069_}, new Object[] {new BlockPos(8, 2, 15), Blocks.f_50016_})) {
            final var pos = (BlockPos) change[0];
            level.m_46597_(pos, ((Block) change[1]).m_49966_());
            assertFalse(TracePlacement.validate(level, origin, Rotation.NONE, 0), change[1] + " at " + pos);
            level.m_46597_(pos, (pos.m_123342_() == 2 && pos.m_123343_() < 15 ? Blocks.f_50016_ : Blocks.f_50069_).m_49966_());
        }
        // The site is valid again once every change has been undone.
        assertTrue(TracePlacement.validate(level, origin, Rotation.NONE, 0));
        // A shaft to the sky above one ceiling cell.
        fill(level, chunk, 8, 5, 10, 8, 40, 10, Blocks.f_50016_);
        assertFalse(TracePlacement.validate(level, origin, Rotation.NONE, 0));
        // Restores the shaft before the final check, so only the lowered rock top can cause that
        // refusal.
        fill(level, chunk, 8, 5, 10, 8, 40, 10, Blocks.f_50069_);
        // Rock only twelve above the floor leaves the ceiling eleven under the surface.
        fill(level, chunk, 0, 12, 0, 15, 40, 15, Blocks.f_50016_);
        assertFalse(TracePlacement.validate(level, origin, Rotation.NONE, 0));
    }
}
