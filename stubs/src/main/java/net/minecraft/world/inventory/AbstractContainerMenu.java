// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public abstract class AbstractContainerMenu {
    public final int f_38840_;

    protected AbstractContainerMenu(Object menuType, int containerId) {
        this.f_38840_ = containerId;
    }

    public void m_6199_(Container container) {
    }

    public void m_38946_() {
    }
}
