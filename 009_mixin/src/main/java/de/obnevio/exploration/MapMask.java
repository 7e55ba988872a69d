package de.obnevio.exploration;

import xaero.common.minimap.region.MinimapTile;

/**
 * Drop-in replacements for MinimapTile.getRed/getGreen/getBlue: a tile of a discovered chunk
 * keeps its colours, any other shows MASK. All three decide by the tile's chunk, so a pixel never
 * mixes masked and real channels.
 */
public final class MapMask {
    /** The colour of undiscovered ground, 0xRRGGBB. */
    public static final int MASK = 0x202020;

    private MapMask() {}

    private static boolean shown(MinimapTile tile) {
        return ClientDiscovery.discovered(tile.getX(), tile.getZ());
    }

    public static int red(MinimapTile tile, int x, int z, int layer) {
        return shown(tile) ? tile.getRed(x, z, layer) : MASK >> 16 & 255;
    }

    public static int green(MinimapTile tile, int x, int z, int layer) {
        return shown(tile) ? tile.getGreen(x, z, layer) : MASK >> 8 & 255;
    }

    public static int blue(MinimapTile tile, int x, int z, int layer) {
        return shown(tile) ? tile.getBlue(x, z, layer) : MASK & 255;
    }
}
