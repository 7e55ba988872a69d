/*
 * Tests the cave spring feature. Whole-chunk decoration of carved caves must leave water that has
 * a scheduled fluid tick, and another dimension must get no spring at all. For one hand-built
 * site, SpringPlacement.validate must report a distinct Rejection for each kind of fault, and
 * place must then return false and write nothing. SpringPlan.create must switch the rock of its
 * back row by its boolean flag. Layouts are carved with fill, which measures sizes as extra blocks
 * beyond the start corner.
 */
package de.obnevio.cavesprings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

class CaveSpringsTest {
    private ServerLevel level = Main.boot().overworld();

    /**
     * The offsets run from 0 to dx inclusive, so dx 15 spans 16 blocks, and dy 74 spans y -64 to
     * 10 from a corner at -64.
     */
    private void fill(BlockPos from, int dx, int dy, int dz, Block block) {
        for (var x = 0; x <= dx; x++) for (var y = 0; y <= dy; y++) for (var z = 0; z <= dz; z++)
            level.m_46597_(from.m_7918_(x, y, z), block.m_49966_());
    }

    @Test
    void aCavePocketGetsASpringWithItsWaterTicking() {
        // Three chunks side by side along x, each built and decorated on its own, so one lucky
        // site cannot pass the test alone.
        for (var i = 0; i < 3; i++) {
            final var chunk = new ChunkPos(i, 0);
            // The corner is at y -64, at the chunk's m_45604_ and m_45605_ coordinates.
            final var corner = new BlockPos(chunk.m_45604_(), -64, chunk.m_45605_());
            // Rock to y 10, deepslate to -46, and four caves six high, each running from z 1 to a back
            // wall that fits a spring from two of the feature's rows.
            fill(corner, 15, 74, 15, Blocks.f_50069_);
            // dy 18 covers y -64 to -46, the depth the basin check below compares against.
            fill(corner, 15, 18, 15, Blocks.f_152550_);
            // Cave k starts at y -49 + 10k, spans x 1 to 14, and is six blocks high. It runs from
            // z 1 to z 6 + 2k, so cave 0 ends at z 6 and cave 3 at z 12. Cave 0 has its floor at y
            // -50, inside the lower layer.
            for (var k = 0; k < 4; k++) fill(corner.m_7918_(1, 15 + 10 * k, 1), 13, 5, 5 + 2 * k, Blocks.f_50016_);
            level.decorate(chunk);
            final var water = new ArrayList<BlockPos>();
            // Scans all 16 x 75 x 16 positions of the prepared column for f_49990_.
            for (var x = 0; x < 16; x++) for (var y = 0; y <= 74; y++) for (var z = 0; z < 16; z++)
                if (level.m_8055_(corner.m_7918_(x, y, z)).m_60713_(Blocks.f_49990_)) water.add(corner.m_7918_(x, y, z));
            assertFalse(water.isEmpty());
            for (var pos : water) {
                // Every water block found must have a FluidTick for Fluids.f_76193_ with the value
                // 5.
                assertTrue(level.fluidTicks().contains(new Level.FluidTick(pos, Fluids.f_76193_, 5)));
                // The basin stands on the plan's rock: deepslate in the deep cave.
                final var below = level.m_8055_(pos.m_7495_());
                // Only checked where the block below is one of the two rock kinds. There, it must
                // be f_152550_ exactly when the water is below y -46.
                if (below.m_60713_(Blocks.f_50069_) || below.m_60713_(Blocks.f_152550_)) assertEquals(pos.m_123342_() < -46, below.m_60713_(Blocks.f_152550_));
            }
        }
    }

    @Test
    void netherCavesGetNoSpring() {
        level = level.m_7654_().m_129880_(Level.f_46429_);
        fill(new BlockPos(0, -64, 0), 15, 74, 15, Blocks.f_50069_);
        // Same caves at absolute positions (-49 = -64 + 15), but without the lower layer.
        for (var k = 0; k < 4; k++) fill(new BlockPos(1, -49 + 10 * k, 1), 13, 5, 5 + 2 * k, Blocks.f_50016_);
        level.decorate(new ChunkPos(0, 0));
        // No fluid tick anywhere means no spring water was placed.
        assertTrue(level.fluidTicks().isEmpty());
    }

    @Test
    void anySiteFaultPlacesNothing() {
        final var origin = new BlockPos(300, -30, 300);
        // Rock spans x -1 to 7, y -2 to 13 and z -1 to 7 relative to the origin.
        fill(origin.m_7918_(-1, -2, -1), 8, 15, 8, Blocks.f_50069_);
        // The open room spans x 0 to 6, y 1 to 6 and z 0 to 4. That leaves the floor at y 0, a
        // back wall at z 5 and rock up to y 13 above it.
        fill(origin.m_7918_(0, 1, 0), 6, 5, 4, Blocks.f_50016_);
        assertEquals(SpringPlacement.Rejection.NONE, SpringPlacement.validate(level, origin));
        // 34 blocks lower lands at y -64, which validate reports as BOUNDS.
        assertEquals(SpringPlacement.Rejection.BOUNDS, SpringPlacement.validate(level, origin.m_7918_(0, -34, 0)));
        final var inside = origin.m_7918_(3, 3, 2);
        // Each entry changes one block in or around the room: inside it, in its top row, on its
        // floor, in the back wall at z 6, or on the rock's top at y 13. Each change must give its
        // own Rejection. Each block is restored afterwards, so the unordered Map.of entries stay
        // independent.
        for (var fault : Map.of(inside, new Object[] {Blocks.f_50087_, SpringPlacement.Rejection.BLOCK_ENTITY},
                origin.m_7918_(5, 2, 1), new Object[] {Blocks.f_50089_, SpringPlacement.Rejection.ORE},
                origin.m_7918_(1, 6, 4), new Object[] {Blocks.f_49990_, SpringPlacement.Rejection.FLUID},
                origin.m_7918_(6, 1, 0), new Object[] {Blocks.f_50069_, SpringPlacement.Rejection.OCCUPIED},
                origin.m_7918_(2, 0, 3), new Object[] {Blocks.f_49994_, SpringPlacement.Rejection.FLOOR},
                origin.m_7918_(4, 3, 6), new Object[] {Blocks.f_50016_, SpringPlacement.Rejection.WALL},
                origin.m_7918_(3, 13, 3), new Object[] {Blocks.f_50016_, SpringPlacement.Rejection.SURFACE}).entrySet()) {
            final var pos = fault.getKey();
            final var before = level.m_8055_(pos);
            level.m_46597_(pos, ((Block) fault.getValue()[0]).m_49966_());
            assertEquals(fault.getValue()[1], SpringPlacement.validate(level, origin));
            assertFalse(SpringPlacement.place(level, origin, 0));
            // origin + (3, 0, 3) is a floor cell that becomes water on success. Finding it still
            // f_50069_ shows that the refused place wrote nothing.
            assertTrue(level.m_8055_(origin.m_7918_(3, 0, 3)).m_60713_(Blocks.f_50069_), "nothing written");
            level.m_46597_(pos, before);
        }
        // Once every fault is undone, the same site validates and place succeeds.
        assertTrue(SpringPlacement.place(level, origin, 0));
        assertTrue(level.m_8055_(origin.m_7918_(3, 0, 3)).m_60713_(Blocks.f_49990_));
    }

    @Test
    void extrasAtTheBackRowKeepTheirPlace() {
        final List<SpringPlan.Cell> cells = SpringPlan.create(2, false);
        assertTrue(cells.contains(new SpringPlan.Cell(new BlockPos(5, 1, 5), Blocks.f_50069_.m_49966_())));
        // The same back-row cell at (5, 1, 5) holds f_50069_ when the flag is false and f_152550_
        // when it is true.
        assertTrue(SpringPlan.create(2, true).contains(new SpringPlan.Cell(new BlockPos(5, 1, 5), Blocks.f_152550_.m_49966_())));
    }
}
