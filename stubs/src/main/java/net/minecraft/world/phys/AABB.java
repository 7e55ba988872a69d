// Stand-in for Minecraft's AABB: a box between two corners.
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        f_82288_ = minX;
        f_82289_ = minY;
        f_82290_ = minZ;
        f_82291_ = maxX;
        f_82292_ = maxY;
        f_82293_ = maxZ;
    }

    /** Shrunk by the amount on every side. */
    public AABB m_82406_(double amount) {
        return new AABB(f_82288_ + amount, f_82289_ + amount, f_82290_ + amount, f_82291_ - amount, f_82292_ - amount, f_82293_ - amount);
    }
}
