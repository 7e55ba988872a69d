/*
 * Builds the chest menu for an obsidian chest container of either the small size or 94 slots,
 * choosing the menu type and a 9- or 16-column grid from the container size. The superclass is
 * given zero rows, so the constructor moves its 36 player slots below the grid and then appends
 * the chest slots. That gives menu indices 0–35 for the player and 36 onward for the chest, and
 * shift-click moving relies on that split.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Server and client inventory for the small and large obsidian chest variants. */
public final class ObsidianChestMenu extends ChestMenu {
    private final int capacity;
    private final int columns;
    private final int rows;

    public ObsidianChestMenu(
            int id, Inventory player, Container chest) {
        super(
                chest.m_6643_() == ObsidianChestBlockEntity.CAPACITY
                        ? ObsidianFragments.CHEST_MENU.get()
                        : ObsidianFragments.DOUBLE_CHEST_MENU.get(),
                id,
                player,
                chest,
                0);
        capacity = chest.m_6643_();
        if (capacity != ObsidianChestBlockEntity.CAPACITY
                && capacity != 94)
            throw new IllegalArgumentException(
                    "Unexpected obsidian chest capacity: " + capacity);

        columns = capacity == ObsidianChestBlockEntity.CAPACITY ? 9 : 16;
        // Rounds up: 94 slots in 16 columns gives (94 + 15) / 16 = 6 rows, the last one partly
        // filled.
        rows = (capacity + columns - 1) / columns;
        // Centre the player inventory below the (possibly wider) chest grid, whose slots start at
        // x = 8.
        int playerX = (columns * 18 + 14 - 162) / 2 + 1;
        // Each player slot is replaced at its new position but keeps its menu index i, with the
        // hotbar (inventory indices 0–8) 58 pixels below the first main row. For 16 columns
        // playerX is (288 + 14 − 162) / 2 + 1 = 71; for 9 columns it is 8, lining up with the
        // chest grid.
        for (int i = 0; i < 36; i++) {
            int index = f_38839_.get(i).getSlotIndex();
            int x = playerX + (index % 9) * 18;
            int y = index < 9 ? rows * 18 + 89 : rows * 18 + 31 + ((index - 9) / 9) * 18;
            Slot replacement = new Slot(player, index, x, y);
            replacement.f_40219_ = i;
            f_38839_.set(i, replacement);
        }
        for (int i = 0; i < capacity; i++)
            m_38897_(
                    new Slot(
                            chest,
                            i,
                            8 + (i % columns) * 18,
                            18 + (i / columns) * 18));
    }

    public int capacity() {
        return capacity;
    }

    public int columns() {
        return columns;
    }

    @Override
    public int m_39265_() {
        // Reports the computed row count instead of the zero given to the superclass.
        return rows;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Chest slots (36 and up) move into the player slots 0–35, filled from the end; player
        // slots move into the chest slots.
        if (index >= 36) {
            if (!m_38903_(stack, 0, 36, true)) return ItemStack.f_41583_;
        } else if (!m_38903_(stack, 36, 36 + capacity, false)) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
        else slot.m_6654_();
        // An unchanged count means nothing moved, so an empty stack is returned.
        if (stack.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return copy;
    }
}
