// Stand-in for Minecraft's UseOnContext: a player using an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    public Level m_43725_() {
        return player.m_9236_();
    }

    public Player m_43723_() {
        return player;
    }

    /** The side clicked. */
    public Direction m_43719_() {
        return hit.direction();
    }

    /** The way the player looks. */
    public Direction m_8125_() {
        return player.facing();
    }

    /** The block clicked. */
    public BlockPos m_8083_() {
        return hit.pos();
    }

    public ItemStack m_43722_() {
        return player.m_21120_(hand);
    }
}
