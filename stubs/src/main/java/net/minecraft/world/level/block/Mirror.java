// Stand-in for Minecraft's Mirror: only what this project calls.
package net.minecraft.world.level.block;

public enum Mirror {
    NONE
}
