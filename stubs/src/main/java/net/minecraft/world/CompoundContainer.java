// Stand-in for Minecraft's CompoundContainer: two containers as one, the first's slots first.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/**
 * Player checks answer true here, where the game's asks both halves.
 */
public class CompoundContainer implements Container {
    private final Container first, second;

    public CompoundContainer(Container first, Container second) {
        this.first = first;
        this.second = second;
    }

    public int m_6643_() {
        return first.m_6643_() + second.m_6643_();
    }

    public ItemStack m_8020_(int slot) {
        return slot < first.m_6643_() ? first.m_8020_(slot) : second.m_8020_(slot - first.m_6643_());
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < first.m_6643_()) first.m_6836_(slot, stack);
        else second.m_6836_(slot - first.m_6643_(), stack);
    }

    public void m_6596_() {
        first.m_6596_();
        second.m_6596_();
    }
}
