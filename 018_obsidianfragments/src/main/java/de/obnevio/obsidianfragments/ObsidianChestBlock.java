/*
 * Chest block that uses ObsidianChestBlockEntity for storage and ObsidianChestMenu for the
 * double-chest menu. The menu lookup combines the chest with its partner. A single chest serves as
 * its own menu provider, while a pair is wrapped by doubleProvider into one compound inventory.
 * The block entity type comes from a supplier, so the registry entry is looked up only when it is
 * needed.
 */
package de.obnevio.obsidianfragments;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoubleBlockCombiner;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public final class ObsidianChestBlock extends ChestBlock {
    public ObsidianChestBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(2.5F, 1200.0F).m_60918_(SoundType.f_56742_).m_60955_(), () -> ObsidianFragments.CHEST_ENTITY.get());
    }

    @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new ObsidianChestBlockEntity(p, s); }
    /**
     * The combiner returns the block entity itself for a single chest, a doubleProvider for a
     * pair, and an empty result in the remaining case, which becomes null here.
     */
    @Override public MenuProvider m_7246_(BlockState s, Level l, BlockPos p) {
        return m_5641_(s, l, p, false).m_5649_(new DoubleBlockCombiner.Combiner<ChestBlockEntity, Optional<MenuProvider>>() {
            @Override public Optional<MenuProvider> m_6959_(ChestBlockEntity first, ChestBlockEntity second) { return Optional.of(doubleProvider(first, second)); }
            @Override public Optional<MenuProvider> m_7693_(ChestBlockEntity c) { return Optional.of(c); }
            @Override public Optional<MenuProvider> m_6502_() { return Optional.empty(); }
        }).orElse(null);
    }

    public static MenuProvider doubleProvider(ChestBlockEntity first, ChestBlockEntity second) {
        var inv = new CompoundContainer(first, second);
        return new MenuProvider() {
            public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player p) {
                // Both halves must accept the player, or no menu opens; both are notified of the
                // player before the shared menu is built.
                if (!first.m_7525_(p) || !second.m_7525_(p)) return null;
                first.m_59640_(p);
                second.m_59640_(p);
                return new ObsidianChestMenu(id, playerInventory, inv);
            }
            // A custom name on the first half wins, then one on the second, and otherwise a fixed
            // translation key for the double chest is used.
            public Component m_5446_() { return first.m_8077_() ? first.m_5446_() : second.m_8077_() ? second.m_5446_() : Component.m_237115_("container.obsidianfragments.chest_double"); }
        };
    }
}
