// Stand-in for Minecraft's SlabType: only what this project calls.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    BOTTOM, TOP
}
