// Stand-in for Xaero's Minimap MinimapTile: one chunk's pixel colours on the minimap, per cave layer.
package xaero.common.minimap.region;

import java.util.HashMap;
import java.util.Map;

public class MinimapTile {
    private final int x, z;
    private final Map<Integer, int[]> colors = new HashMap<>();

    public MinimapTile(int chunkX, int chunkZ) {
        this.x = chunkX;
        this.z = chunkZ;
    }

    /** The chunk x of the tile. */
    public int getX() {
        return x;
    }

    /** The chunk z of the tile. */
    public int getZ() {
        return z;
    }

    /** Stand-in only: sets the colour (0xRRGGBB) of the pixel at x, z of the tile on a layer. */
    public void setColor(int x, int z, int layer, int rgb) {
        colors.computeIfAbsent(layer, l -> new int[256])[z * 16 + x] = rgb;
    }

    private int color(int x, int z, int layer) {
        return colors.getOrDefault(layer, new int[256])[z * 16 + x];
    }

    public int getRed(int x, int z, int layer) {
        return color(x, z, layer) >> 16 & 255;
    }

    public int getGreen(int x, int z, int layer) {
        return color(x, z, layer) >> 8 & 255;
    }

    public int getBlue(int x, int z, int layer) {
        return color(x, z, layer) & 255;
    }
}
