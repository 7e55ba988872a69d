// Stand-in for Minecraft's BrewingStandMenu: the stand's five slots above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BrewingStandMenu extends AbstractContainerMenu {
    private final Container f_39086_;
    private final ContainerData data;

    /** The client's copy. */
    public BrewingStandMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(5), new SimpleContainerData(2));
    }

    public BrewingStandMenu(int containerId, Inventory inventory, Container stand, ContainerData data) {
        super(MenuType.BREWING_STAND, containerId);
        this.f_39086_ = stand;
        this.data = data;
        for (var i = 0; i < 3; i++) m_38897_(new Slot(stand, i, 56 + 23 * i, 51));
        m_38897_(new Slot(stand, 3, 79, 17));
        m_38897_(new Slot(stand, 4, 17, 17));
        for (var i = 9; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + 18 * (i % 9), 84 + 18 * (i / 9 - 1)));
        for (var i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 8 + 18 * i, 142));
        m_38884_(data);
    }

    public int m_39102_() {
        return data.m_6413_(1);
    }

    public int m_39103_() {
        return data.m_6413_(0);
    }

    /** Valid while the stand is. */
    @Override
    public boolean m_6875_(Player player) {
        return f_39086_.m_6542_(player);
    }

    /** Stand slots move into the inventory, inventory slots into the stand; returns a copy of what was there, or empty. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        final var slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        final var stack = slot.m_7993_();
        final var copy = stack.m_41777_();
        if (!(index < 5 ? m_38903_(stack, 5, f_38839_.size(), true) : m_38903_(stack, 0, 5, false))) return ItemStack.f_41583_;
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return copy;
    }
}
