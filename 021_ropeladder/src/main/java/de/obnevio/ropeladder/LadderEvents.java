package de.obnevio.ropeladder;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side event hooks for the ladder.
 *
 * <ul>
 *   <li>Unrolling jobs are per-world, so they are released when a level
 *       unloads;</li>
 *   <li>while anyone is climbing the column, no piece of the ladder may be
 *       broken.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = RopeLadder.ID)
public final class LadderEvents {

    @SubscribeEvent
    public static void unloaded(LevelEvent.Unload event) {
        if (event.getLevel() instanceof Level level && !level.f_46443_) {
            LadderService.unload(level);
        }
    }

    @SubscribeEvent
    public static void beforeBreak(BlockEvent.BreakEvent event) {
        BlockState state = event.getState();
        if (!state.m_60713_(RopeLadder.ANCHOR.get()) && !state.m_60713_(RopeLadder.SEGMENT.get())) return;

        Level level = event.getPlayer().m_9236_();
        BlockPos anchor = LadderService.findAnchor(level, event.getPos());
        if (anchor == null) return;

        if (LadderService.occupied(level, anchor)) {
            event.setCanceled(true);
            event.getPlayer().m_5661_(
                    Component.m_237115_("message.rope_ladder.occupied"), true);
        } else {
            // Stop any unroll in progress on a ladder that is being broken.
            LadderService.cancelUnrolling(level, anchor);
        }
    }
}
