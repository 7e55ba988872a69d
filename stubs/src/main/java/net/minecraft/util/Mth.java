// Stand-in for Minecraft's Mth: only what this project calls.
package net.minecraft.util;

public class Mth {
    public static float m_14089_(float angle) {
        return (float) Math.cos(angle);
    }

    public static float m_14031_(float angle) {
        return (float) Math.sin(angle);
    }
}
