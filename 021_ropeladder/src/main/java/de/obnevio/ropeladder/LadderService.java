package de.obnevio.ropeladder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Whole-ladder operations: deploying, unrolling, retracting and occupancy checks.
 */
public final class LadderService {

    private LadderService() {}

    /**
     * Running unroll jobs per level: anchor position to the player who started it.
     * Levels are weak keys, and their jobs are also dropped when they unload.
     */
    private static final Map<Level, Map<BlockPos, Player>> UNROLLING = new WeakHashMap<>();

    /**
     * Extends the anchor and starts letting the rope out.
     *
     * <p>The first segment is placed right away and the anchor flips to
     * {@code extended}, so retrying the use can never start a second job. The
     * remaining placements happen two ticks apart in {@link #advanceUnrolling},
     * and each one is routed through the usual build events, so protection and
     * placement restrictions apply.</p>
     *
     * @return whether an unroll was started
     */
    public static boolean startUnrolling(Level level, BlockPos anchor, Player player) {
        BlockState state = level.m_8055_(anchor);
        if (!state.m_60713_(RopeLadder.ANCHOR.get()) || state.m_61143_(RopeAnchorBlock.EXTENDED)) {
            return false;
        }

        if (!placeNext(level, anchor, player)) {
            return false;
        }
        level.m_7731_(anchor, state.m_61124_(RopeAnchorBlock.EXTENDED, true), 3);
        UNROLLING.computeIfAbsent(level, k -> new HashMap<>()).put(anchor.m_7949_(), player);
        level.m_186460_(anchor, RopeLadder.ANCHOR.get(), 2);
        return true;
    }

    /**
     * Called on each anchor tick while unrolling. Places the next segment, or stops
     * when the anchor is gone, the way down is blocked, or the owner is no longer
     * in this level.
     */
    public static void advanceUnrolling(Level level, BlockPos anchor) {
        Map<BlockPos, Player> jobs = UNROLLING.get(level);
        if (jobs == null) return;

        Player player = jobs.get(anchor);
        if (player == null) return;
        if (player.m_213877_() || player.m_9236_() != level
                || !level.m_8055_(anchor).m_60713_(RopeLadder.ANCHOR.get())) {
            jobs.remove(anchor);
            return;
        }

        if (placeNext(level, anchor, player)) {
            level.m_186460_(anchor, RopeLadder.ANCHOR.get(), 2);
        } else {
            jobs.remove(anchor);
        }
    }

    private static boolean placeNext(Level level, BlockPos anchor, Player player) {
        BlockState anchorState = level.m_8055_(anchor);
        if (!anchorState.m_60713_(RopeLadder.ANCHOR.get())) return false;

        BlockPos target = anchor.m_6625_(1 + length(level, anchor));
        if (target.m_123342_() < level.m_141937_()) return false;                           // bottom of the world
        if (!level.m_8055_(target).m_60795_()) return false;                                // something is in the way
        if (!level.m_6857_().m_61937_(target)) return false;                                // outside the world border
        if (!level.m_7966_(player, target)) return false;
        if (!player.m_36204_(target, Direction.DOWN, player.m_21205_())) return false;      // no protection claims / no-build zones

        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, target);
        BlockState segment = RopeLadder.SEGMENT.get().m_49966_()
                .m_61124_(RopeSegmentBlock.FACING, anchorState.m_61143_(RopeAnchorBlock.FACING));

        if (!level.m_7731_(target, segment, 2)) return false;

        // Undo the placement if a protection mod cancels it.
        if (ForgeEventFactory.onBlockPlace(player, snapshot, Direction.DOWN)) {
            snapshot.restore(true, false);
            return false;
        }
        return true;
    }

    /** Drops all jobs of a level. Called from {@link LadderEvents#unloaded}. */
    public static void unload(Level level) {
        UNROLLING.remove(level);
    }

    /** Cancels the unroll job of a specific anchor, if any. */
    public static void cancelUnrolling(Level level, BlockPos anchor) {
        Map<BlockPos, Player> jobs = UNROLLING.get(level);
        if (jobs != null) jobs.remove(anchor);
    }

    /**
     * Finds the anchor of the column a part belongs to, or {@code null} if the part
     * is not attached to one. Walks up to the build height limit at most.
     */
    public static BlockPos findAnchor(LevelReader level, BlockPos part) {
        BlockState state = level.m_8055_(part);
        if (state.m_60713_(RopeLadder.ANCHOR.get())) return part.m_7949_();
        if (!state.m_60713_(RopeLadder.SEGMENT.get())) return null;

        Direction facing = state.m_61143_(RopeSegmentBlock.FACING);
        for (int y = part.m_123342_() + 1; y < level.m_151558_(); y++) {
            BlockPos pos = new BlockPos(part.m_123341_(), y, part.m_123343_());
            BlockState other = level.m_8055_(pos);
            if (other.m_60713_(RopeLadder.ANCHOR.get())) {
                return other.m_61143_(RopeAnchorBlock.FACING) == facing ? pos : null;
            }
            if (!other.m_60713_(RopeLadder.SEGMENT.get()) || other.m_61143_(RopeSegmentBlock.FACING) != facing) {
                return null;
            }
        }
        return null;
    }

    /** Number of segments hanging below an anchor. */
    public static int length(LevelReader level, BlockPos anchor) {
        Direction facing = level.m_8055_(anchor).m_61143_(RopeAnchorBlock.FACING);
        int length = 0;
        for (int y = anchor.m_123342_() - 1; y >= level.m_141937_(); y--) {
            BlockState state = level.m_8055_(new BlockPos(anchor.m_123341_(), y, anchor.m_123343_()));
            if (!state.m_60713_(RopeLadder.SEGMENT.get()) || state.m_61143_(RopeSegmentBlock.FACING) != facing) break;
            length++;
        }
        return length;
    }

    /** Whether any player is currently climbing the column hanging from an anchor. */
    public static boolean occupied(Level level, BlockPos anchor) {
        if (!level.m_8055_(anchor).m_60713_(RopeLadder.ANCHOR.get())) return false;
        int bottom = anchor.m_123342_() - length(level, anchor);
        AABB column = new AABB(anchor.m_123341_(), bottom, anchor.m_123343_(),
                anchor.m_123341_() + 1, anchor.m_123342_() + 1, anchor.m_123343_() + 1);
        for (Player player : level.m_6907_()) {
            // Spectators and flying players do not hold on to the ladder.
            if (player.m_5833_() || player.m_150110_().f_35935_) continue;
            if (player.m_20191_().m_82381_(column) && player.m_6147_()) return true;
        }
        return false;
    }

    /**
     * Places segments below the anchor until something blocks the way, and extends
     * the anchor if anything was placed.
     *
     * @return the number of segments placed
     */
    public static int deploy(Level level, BlockPos anchor, Player player) {
        BlockState anchorState = level.m_8055_(anchor);
        if (!anchorState.m_60713_(RopeLadder.ANCHOR.get()) || anchorState.m_61143_(RopeAnchorBlock.EXTENDED)) {
            return 0;
        }

        Direction facing = anchorState.m_61143_(RopeAnchorBlock.FACING);
        ArrayList<BlockPos> placed = new ArrayList<>();
        for (int y = anchor.m_123342_() - 1; y >= level.m_141937_(); y--) {
            BlockPos pos = new BlockPos(anchor.m_123341_(), y, anchor.m_123343_());
            if (!level.m_8055_(pos).m_60795_()) break;
            if (!level.m_6857_().m_61937_(pos)) break;                                     // outside the world border
            if (!level.m_7966_(player, pos)) break;
            if (!player.m_36204_(pos, Direction.DOWN, player.m_21205_())) break;           // no protection claims / no-build zones

            BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
            if (!level.m_7731_(pos, RopeLadder.SEGMENT.get().m_49966_()
                    .m_61124_(RopeSegmentBlock.FACING, facing), 2)) {
                break;
            }

            // Undo the placement if a protection mod cancels it.
            if (ForgeEventFactory.onBlockPlace(player, snapshot, Direction.DOWN)) {
                snapshot.restore(true, false);
                break;
            }
            placed.add(pos);
        }
        if (!placed.isEmpty()) {
            level.m_7731_(anchor, anchorState.m_61124_(RopeAnchorBlock.EXTENDED, true), 3);
        }
        return placed.size();
    }

    /**
     * Retracts a ladder. Refuses while a player is climbing it.
     *
     * @return whether the ladder was retracted
     */
    public static boolean retract(Level level, BlockPos anchor) {
        if (occupied(level, anchor)) return false;
        BlockState anchorState = level.m_8055_(anchor);
        if (!anchorState.m_60713_(RopeLadder.ANCHOR.get())) return false;
        cancelUnrolling(level, anchor);
        clearBelow(level, anchor, anchorState.m_61143_(RopeAnchorBlock.FACING));
        level.m_7731_(anchor, anchorState.m_61124_(RopeAnchorBlock.EXTENDED, false), 3);
        return true;
    }

    /** Removes every segment hanging below an anchor. The anchor itself stays. */
    public static void clearBelow(Level level, BlockPos anchor, Direction facing) {
        // Stop any unroll before tearing the column down.
        cancelUnrolling(level, anchor);
        for (int y = anchor.m_123342_() - 1; y >= level.m_141937_(); y--) {
            BlockPos pos = new BlockPos(anchor.m_123341_(), y, anchor.m_123343_());
            BlockState state = level.m_8055_(pos);
            if (!state.m_60713_(RopeLadder.SEGMENT.get()) || state.m_61143_(RopeSegmentBlock.FACING) != facing) break;
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
        }
    }
}
