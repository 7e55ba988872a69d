// Stand-in for Minecraft's RailShape: only what this project calls.
package net.minecraft.world.level.block.state.properties;

public enum RailShape {
    NORTH_SOUTH, EAST_WEST
}
