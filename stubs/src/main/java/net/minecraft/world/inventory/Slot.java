// Stand-in for Minecraft's Slot: one place of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int slot;
    /** The slot's number in its menu. */
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    /** A player puts the stack in (or takes it out, with an empty stack). */
    public void m_269060_(ItemStack stack) {
        m_5852_(stack);
    }

    /** Forge: the slot's number in its container. */
    public int getSlotIndex() {
        return slot;
    }

    public void m_6654_() {
        container.m_6596_();
    }

    /** Whether the player may take the stack out. */
    public boolean mayPickup(Player player) {
        return true;
    }

    /** Stand-in only: the player clicks the slot and takes its whole stack out, if it lets them; returns what was taken. */
    public ItemStack take(Player player) {
        if (!m_6657_() || !mayPickup(player)) return ItemStack.f_41583_;
        final var stack = m_7993_();
        container.m_6836_(slot, ItemStack.f_41583_);
        m_142406_(player, stack);
        return stack;
    }

    /** After a player took the stack out. */
    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /** Whether the stack may be put in. */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /** Whether the player may take the stack out. */
    public boolean m_8010_(Player player) {
        return true;
    }
}
