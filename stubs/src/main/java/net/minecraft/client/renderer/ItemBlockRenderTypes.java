// Stand-in for Minecraft's ItemBlockRenderTypes: the render layer each block is drawn in.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    /** Forge: sets the block's layer. */
    public static void setRenderLayer(Block block, RenderType type) {
        LAYERS.put(block, type);
    }

    /** Stand-in only: the block's layer, solid when none was set. */
    public static RenderType layer(Block block) {
        return LAYERS.getOrDefault(block, RenderType.SOLID);
    }
}
