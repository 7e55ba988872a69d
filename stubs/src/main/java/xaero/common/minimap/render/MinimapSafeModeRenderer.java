// Stand-in for Xaero's Minimap MinimapSafeModeRenderer: the minimap drawn without shaders, its tile colours and radar dots.
package xaero.common.minimap.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import xaero.common.minimap.MinimapProcessor;
import xaero.common.minimap.region.MinimapTile;
import xaero.hud.minimap.radar.color.RadarColor;

public class MinimapSafeModeRenderer {
    private final List<Entity> dots = new ArrayList<>();

    /** The colour (0xRRGGBB) of the tile's pixel at x, z on the layer. */
    public int getLoadedBlockColor(MinimapTile tile, int x, int z, int layer) {
        return tile.getRed(x, z, layer) << 16 | tile.getGreen(x, z, layer) << 8 | tile.getBlue(x, z, layer);
    }

    /** Draws the entity's radar dot as source sees it; true when drawn. */
    public boolean renderEntityDotSafeMode(MinimapProcessor processor, Entity source, Entity entity, double offsetX, double offsetY, int scale, int mapSize, int layer, int height,
                                           double playerRotation, double zoom, float borderWidth, int borderColor, boolean slime, int health, RadarColor mobColor, RadarColor hurtColor, double nameScale) {
        dots.add(entity);
        return true;
    }

    /** Stand-in only: the entities whose dots were drawn. */
    public List<Entity> dots() {
        return dots;
    }
}
