/*
 * Chest block entity with 47 slots whose menu is an ObsidianChestMenu over itself. The constructor
 * replaces the inherited item list with 47 empty stacks, so the stored list matches the reported
 * size.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class ObsidianChestBlockEntity extends ChestBlockEntity {
    /**
     * Must stay equal to the list length created in the constructor, since both the size override
     * and the storage use it.
     */
    public static final int CAPACITY = 47;
    @Override public int m_6643_() { return CAPACITY; }
    @Override protected AbstractContainerMenu m_6555_(int id, Inventory inv) { return new ObsidianChestMenu(id, inv, this); }
    public ObsidianChestBlockEntity(BlockPos p, BlockState s) {
        super(ObsidianFragments.CHEST_ENTITY.get(), p, s);
        m_6520_(NonNullList.m_122780_(CAPACITY, ItemStack.f_41583_));
    }
    @Override protected Component m_6820_() { return Component.m_237115_("container.obsidianfragments.chest"); }
}
