/*
 * Picks and places a few marker blocks next to a refuge. plan runs a breadth-first search over
 * walkable cells around a start point, limited to that point's chunk, shuffles the reachable cells
 * with the world generation random and keeps at most three spaced cells with fixed block states.
 * place writes each kept clue only if its spot is still free. RefugePlacement.place calls plan
 * before the template is written, so walkability is judged on the terrain as it was, and calls
 * place afterwards.
 */
package de.obnevio.minerefuges;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public final class RefugeClues {
    public record Clue(BlockPos pos, BlockState state) {}

    private RefugeClues() {}

    /**
     * True when pos lies in the given chunk, its m_123342_ value is above m_141937_ and at least
     * three below m_151558_, and, in a WorldGenLevel, both pos and pos.m_7494_() pass m_180807_.
     */
    private static boolean inside(ServerLevelAccessor level, BlockPos pos, ChunkPos chunk) {
        return new ChunkPos(pos).equals(chunk) && pos.m_123342_() > level.m_141937_()
                && pos.m_123342_() + 2 < level.m_151558_()
                && (!(level instanceof WorldGenLevel worldGen)
                || (worldGen.m_180807_(pos) && worldGen.m_180807_(pos.m_7494_())));
    }

    /**
     * A cell is walkable when inside holds, it and pos.m_7494_() are air, the block at
     * pos.m_7495_() is natural and passes m_60783_ facing UP, and m_45527_ is false.
     */
    private static boolean walkable(ServerLevelAccessor level, BlockPos pos, ChunkPos chunk) {
        if (!inside(level, pos, chunk)) {
            return false;
        }
        BlockState floor = level.m_8055_(pos.m_7495_());
        return level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()
                && RefugePlacement.natural(floor)
                && floor.m_60783_(level, pos.m_7495_(), Direction.UP)
                && !level.m_45527_(pos);
    }

    public static List<Clue> plan(ServerLevelAccessor level, BlockPos origin, Rotation rotation,
                                  RandomSource random) {
        // The search starts at local cell (3, 1, 1) of the rotated structure, and its chunk bounds
        // every later cell; an unwalkable start yields no clues.
        BlockPos start = RefugePlacement.at(origin, rotation, 3, 1, 1);
        ChunkPos chunk = new ChunkPos(start);
        List<BlockPos> reachable = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        if (!walkable(level, start, chunk)) {
            return List.of();
        }
        seen.add(start);
        queue.add(start);
        // seen counts visited and queued cells, so the search stops once that count passes 192
        // even with cells still queued; one pass can add up to twelve cells, so the final count
        // may exceed 192.
        while (!queue.isEmpty() && seen.size() <= 192) {
            BlockPos pos = queue.remove();
            reachable.add(pos);
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                for (int dy = -1; dy <= 1; dy++) {
                    BlockPos next = pos.m_121945_(direction).m_7918_(0, dy, 0);
                    // Each cell tries the four horizontal directions at dy -1, 0 and 1; a
                    // neighbour is dropped if its m_123341_ and m_123343_ differences from start
                    // sum to more than 10, its m_123342_ differs by more than 3, it was seen, or
                    // it is not walkable.
                    if (Math.abs(next.m_123341_() - start.m_123341_()) + Math.abs(next.m_123343_() - start.m_123343_()) > 10
                            || Math.abs(next.m_123342_() - start.m_123342_()) > 3 || seen.contains(next)
                            || !walkable(level, next, chunk)) {
                        continue;
                    }
                    // A step up or down also needs pos.m_7494_() inside the area and air at both
                    // pos.m_6630_(2) and next.m_6630_(2).
                    if (dy != 0 && (!inside(level, pos.m_7494_(), chunk)
                            || !level.m_8055_(pos.m_6630_(2)).m_60795_()
                            || !level.m_8055_(next.m_6630_(2)).m_60795_())) {
                        continue;
                    }
                    seen.add(next);
                    queue.add(next);
                }
            }
        }
        List<BlockPos> candidates = new ArrayList<>();
        for (BlockPos pos : reachable) {
            // Cells under 3 from start by m_123333_ are never candidates, so no clue sits on or
            // right beside the start cell.
            if (pos.m_123333_(start) >= 3) candidates.add(pos);
        }
        // Fisher-Yates shuffle driven by the world generation random.
        for (int i = candidates.size() - 1; i > 0; i--) {
            int j = random.m_188503_(i + 1);
            Collections.swap(candidates, i, j);
        }

        List<Clue> out = new ArrayList<>();
        for (BlockPos pos : candidates) {
            // A candidate under 3 from any accepted clue by m_123333_ is skipped.
            if (out.stream().anyMatch(clue -> clue.pos().m_123333_(pos) < 3)) continue;
            // The first two accepted candidates get f_50174_ and then f_50081_ with no further
            // test.
            if (out.size() == 0) {
                out.add(new Clue(pos, Blocks.f_50174_.m_49966_()));
                continue;
            }
            if (out.size() == 1) {
                out.add(new Clue(pos, Blocks.f_50081_.m_49966_()));
                continue;
            }
            // A third clue needs all eight surrounding cells at the same level, diagonals
            // included, to be walkable; a cell against a straight wall has at most 5 and is
            // skipped.
            int exits = 0;
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if ((dx != 0 || dz != 0) && walkable(level, pos.m_7918_(dx, 0, dz), chunk)) {
                        exits++;
                    }
                }
            }
            // A coin flip picks one of two states and the loop ends, so at most three clues are
            // returned, and two or fewer when no remaining cell scores 8.
            if (exits >= 8) {
                out.add(new Clue(pos, random.m_188499_() ? Blocks.f_50091_.m_49966_()
                        : Blocks.f_50087_.m_49966_()));
                break;
            }
        }
        // The returned list is unmodifiable.
        return List.copyOf(out);
    }

    /**
     * A clue is written with flag 2 only if its cell and the cell above are still air and m_60710_
     * accepts the state there; a failing clue is skipped and the others still go in.
     */
    public static void place(ServerLevelAccessor level, List<Clue> clues) {
        for (Clue clue : clues) {
            if (!level.m_8055_(clue.pos()).m_60795_()
                    || !level.m_8055_(clue.pos().m_7494_()).m_60795_()
                    || !clue.state().m_60710_(level, clue.pos())) {
                continue;
            }
            level.m_7731_(clue.pos(), clue.state(), 2);
        }
    }
}
