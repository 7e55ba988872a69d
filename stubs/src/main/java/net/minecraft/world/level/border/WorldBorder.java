// Stand-in for Minecraft's WorldBorder: a square around a centre.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX, centerZ, size = 5.9999968E7;

    public double m_61955_() {
        return centerX - size / 2;
    }

    public double m_61956_() {
        return centerZ - size / 2;
    }

    public double m_61957_() {
        return centerX + size / 2;
    }

    public double m_61958_() {
        return centerZ + size / 2;
    }

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() >= m_61955_() && pos.m_123341_() < m_61957_() && pos.m_123343_() >= m_61956_() && pos.m_123343_() < m_61958_();
    }

    /** Stand-in only: moves and resizes the border, as the border command does. */
    public void set(double centerX, double centerZ, double size) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.size = size;
    }
}
