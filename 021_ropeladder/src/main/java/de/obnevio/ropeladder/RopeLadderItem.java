/*
 * Places a ladder anchor beside the clicked block and starts it unrolling. A series of checks runs
 * on both sides, and all of them must pass before anything changes. On the server, the block is
 * written, offered to the block-place event and rolled back if the event is cancelled. After that
 * the criteria trigger fires, one item may be used up, and LadderService.startUnrolling drops the
 * first segment.
 */
package de.obnevio.ropeladder;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Places an anchor and starts it unrolling.
 *
 * <p>Placement is routed through the usual build events, so protection mods can
 * refuse it.</p>
 */
public final class RopeLadderItem extends Item {

    public RopeLadderItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        // Build rights are checked against the player, so a use without one fails.
        if (player == null) return InteractionResult.FAIL;

        Direction face = context.m_43719_();
        // Clicking the underside of a block is refused.
        if (face == Direction.DOWN) return InteractionResult.FAIL;

        // Side faces are used as they are. For the top face the facing comes from the use context,
        // so the anchor still goes beside the clicked block, which becomes its supporting wall.
        Direction facing = face.m_122434_().m_122479_() ? face : context.m_8125_();
        BlockPos pos = context.m_8083_().m_121945_(facing);
        BlockState state = RopeLadder.ANCHOR.get().m_49966_().m_61124_(RopeAnchorBlock.FACING, facing);

        if (!level.m_8055_(pos).m_60795_()) return InteractionResult.FAIL;                 // something is in the way
        if (!level.m_46739_(pos)) return InteractionResult.FAIL;
        if (!level.m_6857_().m_61937_(pos)) return InteractionResult.FAIL;                 // outside the world border
        // This applies the new anchor state's own support rule at pos, so a clicked block without
        // a sturdy face toward it is refused.
        if (!state.m_60710_(level, pos)) return InteractionResult.FAIL;
        if (!level.m_7966_(player, pos)) return InteractionResult.FAIL;
        if (!player.m_36204_(pos, face, context.m_43722_())) return InteractionResult.FAIL; // item use / no-build zones
        if (!level.m_45752_(state, pos, CollisionContext.m_82750_(player)))
            return InteractionResult.FAIL;

        // The checks above run on the client as well, so it predicts the same result; only the
        // server writes the block.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
        // The block is written before the place event fires so that the event sees it. If the
        // event is cancelled, the snapshot taken just before is restored.
        if (!level.m_7731_(pos, state, 3)) return InteractionResult.FAIL;
        if (ForgeEventFactory.onBlockPlace(player, snapshot, face)) {
            snapshot.restore(true, false);
            return InteractionResult.FAIL;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.f_10591_.m_285767_(serverPlayer, pos, context.m_43722_());
        }
        // One item is taken unless the player's ability flag is set.
        if (!player.m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        // Start letting the rope down right away.
        LadderService.startUnrolling(level, pos, player);

        level.m_5594_(null, pos, SoundEvents.f_12023_, SoundSource.BLOCKS, 1.0f, 0.9f);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.rope_ladder.place").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.rope_ladder.retract").m_130940_(ChatFormatting.GRAY));
    }
}
