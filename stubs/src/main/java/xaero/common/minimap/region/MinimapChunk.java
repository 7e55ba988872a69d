// Stand-in for Xaero's Minimap MinimapChunk: a tile drawn into pixel buffers, which binding its texture uploads.
package xaero.common.minimap.region;

public class MinimapChunk {
    private final MinimapTile tile;
    /** Whether the texture holds the current buffers. */
    private boolean refreshed;
    private int levelsBuffered;
    private int[][] buffers = new int[0][];
    private int[][] uploaded = new int[0][];

    public MinimapChunk(MinimapTile tile) {
        this.tile = tile;
    }

    /** Draws the tile into one buffer of 0xRRGGBB pixels per layer, for layers below level. */
    public void updateBuffers(int level) {
        final var out = new int[level][256];
        for (var layer = 0; layer < level; layer++)
            for (var i = 0; i < 256; i++)
                out[layer][i] = tile.getRed(i % 16, i / 16, layer) << 16 | tile.getGreen(i % 16, i / 16, layer) << 8 | tile.getBlue(i % 16, i / 16, layer);
        buffers = out;
        levelsBuffered = level;
    }

    /** Binds the chunk's texture, first uploading the buffers when they are not in it yet; the texture id. */
    public int bindTexture(int layoutVersion) {
        if (!refreshed) {
            uploaded = buffers.clone();
            refreshed = true;
        }
        return System.identityHashCode(this);
    }

    /** Stand-in only: the pixels the texture holds, per layer. */
    public int[][] uploaded() {
        return uploaded;
    }
}
