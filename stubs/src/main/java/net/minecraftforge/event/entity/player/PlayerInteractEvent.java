// Stand-in for Forge's PlayerInteractEvent and its RightClickBlock.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;

    public PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) {
        super(player);
        this.hand = hand;
        this.pos = pos;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    public Level getLevel() {
        return getEntity().m_9236_();
    }

    /** Posted when a player right-clicks a block, before the block or the held item acts. */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * Cancelling leaves useBlock and useItem as they were, while Forge's RightClickBlock sets
         * both to DENY when it is cancelled.
         */
        private Event.Result useBlock = Event.Result.DEFAULT;
        private Event.Result useItem = Event.Result.DEFAULT;
        private final net.minecraft.world.phys.BlockHitResult hit;
        private InteractionResult cancellationResult = InteractionResult.PASS;

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, net.minecraft.world.phys.BlockHitResult hit) {
            super(player, hand, pos);
            this.hit = hit;
        }

        public Direction getFace() {
            return hit.direction();
        }

        public ItemStack getItemStack() {
            return getEntity().m_21120_(getHand());
        }

        /** What the click returns when the event is cancelled. */
        public InteractionResult getCancellationResult() {
            return cancellationResult;
        }

        public void setCancellationResult(InteractionResult result) {
            cancellationResult = result;
        }

        public Event.Result getUseBlock() {
            return useBlock;
        }

        public void setUseBlock(Event.Result result) {
            useBlock = result;
        }

        public Event.Result getUseItem() {
            return useItem;
        }

        public void setUseItem(Event.Result result) {
            useItem = result;
        }
    }
}
