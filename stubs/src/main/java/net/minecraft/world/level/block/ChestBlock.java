// Stand-in for Minecraft's ChestBlock: a block with a chest's inventory, paired with a chest beside it.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ChestBlock extends Block implements EntityBlock {
    public ChestBlock(Properties properties) {
        super(properties);
    }

    /**
     * The type supplier is ignored, so the block entity is always the plain chest type.
     */
    public ChestBlock(Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> type) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }

    /** The chest at pos, paired with the first chest of this block on a horizontal side. */
    public DoubleBlockCombiner.NeighborCombineResult<? extends ChestBlockEntity> m_5641_(BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        final var own = level.m_7702_(pos) instanceof ChestBlockEntity c ? c : null;
        ChestBlockEntity other = null;
        // Pairs by neighbour alone and ignores ignoreBlocked, while Minecraft pairs by the chest's
        // type and facing and gives nothing when blocked.
        for (var d : Direction.Plane.HORIZONTAL)
            if (other == null && level.m_8055_(pos.m_121945_(d)).m_60713_(this) && level.m_7702_(pos.m_121945_(d)) instanceof ChestBlockEntity c) other = c;
        final var second = other;
        return new DoubleBlockCombiner.NeighborCombineResult<ChestBlockEntity>() {
            public <T> T m_5649_(DoubleBlockCombiner.Combiner<? super ChestBlockEntity, T> combiner) {
                return own == null ? combiner.m_6502_() : second == null ? combiner.m_7693_(own) : combiner.m_6959_(own, second);
            }
        };
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // Always the single chest here, never the double chest's menu.
        return level.m_7702_(pos) instanceof ChestBlockEntity chest ? chest : null;
    }

    /** Opens the chest's menu on the server. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        final var provider = m_7246_(state, level, pos);
        if (provider != null) ((ServerPlayer) player).openMenu(provider);
        return InteractionResult.CONSUME;
    }
}
