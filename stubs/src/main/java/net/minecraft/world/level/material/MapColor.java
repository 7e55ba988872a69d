// Stand-in for Minecraft's MapColor: only what this project calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283927_ = new MapColor();
}
