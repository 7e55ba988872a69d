// Stand-in for Minecraft's EnchantmentTableBlock: the shelf offsets and the shelf check.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class EnchantmentTableBlock extends Block {
    /** The ring of positions two blocks around the table, at table height and one above. */
    public static final List<BlockPos> BOOKSHELF_OFFSETS = ring();

    public EnchantmentTableBlock(Properties properties) {
        super(properties);
    }

    private static List<BlockPos> ring() {
        final var out = new ArrayList<BlockPos>();
        for (var y = 0; y <= 1; ++y)
            for (var x = -2; x <= 2; ++x)
                for (var z = -2; z <= 2; ++z)
                    if (Math.abs(x) == 2 || Math.abs(z) == 2) out.add(new BlockPos(x, y, z));
        return List.copyOf(out);
    }

    /** A right click opens the enchanting menu. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        ((ServerPlayer) player).openMenu(m_7246_(state, level, pos));
        return InteractionResult.CONSUME;
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        return new SimpleMenuProvider((id, inventory, player) -> new EnchantmentMenu(id, inventory, ContainerLevelAccess.m_39289_(level, pos)),
                Component.m_237115_("container.enchant"));
    }

    /** A shelf at table + offset counts when it gives power and the block halfway lets power through. */
    public static boolean isValidBookShelf(Level level, BlockPos table, BlockPos offset) {
        return level.m_8055_(table.m_121955_(offset)).getEnchantPowerBonus(level, table.m_121955_(offset)) != 0
                && level.m_8055_(table.m_7918_(offset.m_123341_() / 2, offset.m_123342_(), offset.m_123343_() / 2)).m_204336_(net.minecraft.tags.BlockTags.f_278486_);
    }
}
