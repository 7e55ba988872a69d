// Stand-in for Minecraft's Goal: something a mob does while it can.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    /** Stand-in only: whether the goal may run now. */
    public abstract boolean canUse();

    public void m_8056_() {
    }

    public void m_8041_() {
    }
}
