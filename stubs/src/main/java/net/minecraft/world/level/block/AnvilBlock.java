// Stand-in for Minecraft's AnvilBlock: opens the anvil menu and wears down.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class AnvilBlock extends Block {
    public AnvilBlock(Properties properties) {
        super(properties);
    }

    /** A right click opens the block's menu. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        ((ServerPlayer) player).openMenu(m_7246_(state, level, pos));
        // Minecraft also awards the anvil interaction statistic here; this stub does not.
        return InteractionResult.CONSUME;
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        return new SimpleMenuProvider((id, inventory, player) -> new AnvilMenu(id, inventory, ContainerLevelAccess.m_39289_(level, pos)),
                Component.m_237115_("container.repair"));
    }

    /** The state one step more worn: anvil, chipped, damaged, then null (gone). */
    public static BlockState m_48824_(BlockState state) {
        // Minecraft carries the anvil's facing into the worn state; this stub returns the plain
        // default state.
        if (state.m_60713_(Blocks.ANVIL)) return Blocks.CHIPPED_ANVIL.m_49966_();
        return state.m_60713_(Blocks.CHIPPED_ANVIL) ? Blocks.DAMAGED_ANVIL.m_49966_() : null;
    }
}
