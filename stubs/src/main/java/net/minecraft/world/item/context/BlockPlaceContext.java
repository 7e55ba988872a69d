// Stand-in for Minecraft's BlockPlaceContext: where and how a player places a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public Level m_43725_() {
        return player.m_9236_();
    }

    /** The clicked block when it is air, else its neighbour on the clicked side. */
    public BlockPos m_8083_() {
        final var pos = hit.pos();
        if (m_43725_().m_8055_(pos).m_60795_()) return pos;
        final var side = hit.direction();
        return pos.m_121955_(side.step());
    }

    public Direction m_43719_() {
        return hit.direction();
    }

    /** The way the player looks. */
    public Direction m_8125_() {
        return player.facing();
    }

    /** Stand-in only: the player placing. */
    public Player player() {
        return player;
    }

    /** Stand-in only: the stack placed from. */
    public ItemStack stack() {
        return stack;
    }
}
