/*
 * Defines a hanging rope segment whose single FACING property selects one of two thin shapes and
 * must match the block above. The support check in m_7898_ accepts only an anchor or another
 * segment with the same facing directly above. When the block above changes and support fails,
 * m_7417_ schedules a tick for one step later. That tick re-checks support, hands the position and
 * facing to LadderService.clearBelow, and then removes this segment.
 */
package de.obnevio.ropeladder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Extendable rope segment. Hangs from the block above (another segment or the top anchor).
 */
public class RopeSegmentBlock extends Block {

    /**
     * FACING decides the shape and must equal the facing of the block above for the segment to
     * stay.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * NS is used when FACING lies on the Z axis and EW otherwise; the two boxes swap their first
     * and third coordinate ranges, which turns the shape a quarter turn.
     */
    private static final VoxelShape NS = Block.m_49796_(1, 0, 7, 15, 16, 9);
    private static final VoxelShape EW = Block.m_49796_(7, 0, 1, 9, 16, 15);

    public RopeSegmentBlock() {
        this(Properties.m_284310_()
                .m_60978_(0.4F)
                .m_60918_(SoundType.f_56748_)
                .m_60955_()
                .m_222994_()
                .m_278166_(PushReaction.DESTROY));
    }

    protected RopeSegmentBlock(Properties properties) {
        super(properties);
        // New segments default to NORTH.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Example: EAST has axis X, so EW is returned, while NORTH or SOUTH return NS.
        return state.m_61143_(FACING).m_122434_() == Direction.Axis.Z ? NS : EW;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Reusing the first shape keeps both shape methods identical.
        return m_5940_(state, level, pos, ctx);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into a rotation of the current facing and then applied through
        // m_6843_.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    /** Survives only below an anchor or segment with the same facing. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState above = level.m_8055_(pos.m_7494_());
        // Both block types are read through FACING, so each must carry it; a NORTH segment under
        // an EAST anchor fails.
        return (above.m_60713_(RopeLadder.ANCHOR.get()) || above.m_60713_(RopeLadder.SEGMENT.get()))
                && above.m_61143_(FACING) == state.m_61143_(FACING);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor,
                                  LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only changes from above trigger a re-check. Removal is deferred to a tick one step
        // later, and the state is returned unchanged.
        if (dir == Direction.UP && !m_7898_(state, level, pos)) {
            level.m_186460_(pos, this, 1);
        }
        return state;
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Support is checked again because the block above may have been restored since the tick
        // was scheduled.
        if (!m_7898_(state, level, pos)) {
            // clearBelow runs while this segment still exists, using its facing.
            LadderService.clearBelow(level, pos, state.m_61143_(FACING));
            level.m_7471_(pos, false);
        }
    }

    /** Picking a rope segment yields a ladder item. */
    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // The item is the same for every facing.
        return new ItemStack(RopeLadder.LADDER.get());
    }
}
