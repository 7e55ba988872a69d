// Stand-in for Minecraft's PlacementContext: the level a placed feature's origins are found in.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.WorldGenLevel;

public class PlacementContext {
    private final WorldGenLevel level;

    public PlacementContext(WorldGenLevel level) {
        this.level = level;
    }

    /** Stand-in only: the level being decorated. */
    public WorldGenLevel level() {
        return level;
    }
}
