/*
 * Defines the top block of a ladder column. It adds an extended flag to the facing it inherits
 * from the segment block, draws a wall bracket over the segment outline, and must rest on a sturdy
 * face of the block behind it. Using it hands off to LadderService, which either retracts the
 * column or starts unrolling it. Its scheduled ticks serve as the unroll clock: each one either
 * drops the anchor when its support is gone or places the next segment. When the block at its
 * position becomes a different block, the segments below are cleared on the server.
 */
package de.obnevio.ropeladder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The anchor bracket at the top of a rope ladder. Using it unrolls the ladder,
 * or retracts it when it is extended.
 */
public final class RopeAnchorBlock extends RopeSegmentBlock {

    /**
     * True once a segment has been placed below. startUnrolling and deploy refuse while it is set,
     * and retract sets it back to false.
     */
    public static final BooleanProperty EXTENDED = BooleanProperty.m_61465_("extended");

    public RopeAnchorBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(0.8f)
                .m_60918_(SoundType.f_56736_)
                .m_60955_()
                .m_278166_(PushReaction.BLOCK));
        // New anchors start retracted, so the first use unrolls rather than retracts.
        m_49959_(m_49966_().m_61124_(EXTENDED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder); // FACING
        builder.m_61104_(EXTENDED);
    }

    /** The segment shape plus a mounting bracket at the top, against the supporting wall. */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The bracket spans the top quarter of the block (y 12 to 16), is 6 deep and lies against
        // the side opposite the facing. For SOUTH that is the north edge, z 0 to 6. The default
        // branch covers NORTH, with z 10 to 16 against the south.
        VoxelShape bracket = switch (state.m_61143_(FACING)) {
            case SOUTH -> Block.m_49796_(1, 12, 0, 15, 16, 6);
            case EAST -> Block.m_49796_(0, 12, 1, 6, 16, 15);
            case WEST -> Block.m_49796_(10, 12, 1, 16, 16, 15);
            default -> Block.m_49796_(1, 12, 10, 15, 16, 16);
        };
        return Shapes.m_83110_(super.m_5940_(state, level, pos, context), bracket);
    }

    /** Collides like a plain segment; the bracket has no collision. */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return super.m_5940_(state, level, pos, context);
    }

    /** An anchor needs a sturdy face on the wall behind it. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.m_61143_(FACING);
        // The support is one step opposite the facing. For an anchor facing SOUTH it is the block
        // to the north, and that block's south face must be sturdy.
        BlockPos support = pos.m_121945_(facing.m_122424_());
        return level.m_8055_(support).m_60783_(level, support, facing);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState,
                              LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Losing the wall breaks the anchor on the next tick.
        if (direction == state.m_61143_(FACING).m_122424_() && !m_7898_(state, level, pos)) {
            level.m_186460_(pos, this, 1);
        }
        // The state is returned unchanged, because removal waits for the scheduled tick.
        return state;
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // One scheduled tick serves both purposes. If the wall is gone the anchor is destroyed
        // with drops, and its removal then clears the column. Otherwise the tick counts as an
        // unroll step, and advanceUnrolling ignores anchors that have no job.
        if (!m_7898_(state, level, pos)) {
            level.m_46961_(pos, true);
        } else {
            LadderService.advanceUnrolling(level, pos);
        }
    }

    /** Toggles the ladder: retracts it when extended, starts unrolling it otherwise. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                   Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server changes ladder state; the client just reports success.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!level.m_7966_(player, pos)) {
            return InteractionResult.FAIL;
        }

        // The block at pos is this anchor, so retract can fail here only because someone is
        // climbing. A failed unroll reports blocked but still plays the sound.
        boolean retract = state.m_61143_(EXTENDED);
        if (retract && !LadderService.retract(level, pos)) {
            player.m_5661_(Component.m_237115_("message.rope_ladder.occupied"), true);
            return InteractionResult.CONSUME;
        }
        if (!retract && !LadderService.startUnrolling(level, pos, player)) {
            player.m_5661_(Component.m_237115_("message.rope_ladder.blocked"), true);
        }
        // Pitch is 0.8 for retracting and 1.1 for unrolling.
        level.m_5594_(null, pos, SoundEvents.f_12087_, SoundSource.BLOCKS, 0.8f, retract ? 0.8f : 1.1f);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // This runs only when the block really changes, not when just the state changes. Without
        // that check, flipping EXTENDED would wipe the column. clearBelow also cancels any running
        // unroll.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_) {
            LadderService.clearBelow(level, pos, state.m_61143_(FACING));
        }
        super.m_6810_(state, level, pos, newState, moving);
    }
}
