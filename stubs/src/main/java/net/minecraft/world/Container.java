// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    void m_6596_();

    /** Takes up to count items out of the slot and returns them. */
    default ItemStack m_7407_(int slot, int count) {
        final var stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        final var taken = stack.m_41777_();
        taken.m_41764_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        m_6596_();
        return taken;
    }

    default ItemStack m_8016_(int slot) {
        final var stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    default boolean m_7983_() {
        for (var i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    default void m_6211_() {
        for (var i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_);
    }

    /**
     * Always true here; the game's Container leaves this check to each class.
     */
    default boolean m_6542_(net.minecraft.world.entity.player.Player player) {
        return true;
    }

    default int m_6893_() {
        return 64;
    }

    default boolean m_7013_(int slot, ItemStack stack) {
        return true;
    }

    default void m_5856_(net.minecraft.world.entity.player.Player player) {
    }

    default void m_5785_(net.minecraft.world.entity.player.Player player) {
    }
}
