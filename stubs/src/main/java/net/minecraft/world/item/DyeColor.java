// Stand-in for Minecraft's DyeColor: only what this project calls.
package net.minecraft.world.item;

public enum DyeColor {
    PURPLE
}
