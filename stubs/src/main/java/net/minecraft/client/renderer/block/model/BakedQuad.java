// Stand-in for Minecraft's BakedQuad: one face of a model, four vertices of packed ints.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BakedQuad {
    private final int[] vertices;
    private final int tintIndex;
    private final Direction direction;
    private final Object sprite;
    private final boolean shade;
    private final boolean ambientOcclusion;

    /** The sprite is the stand-in's placeholder: no textures are loaded. */
    public BakedQuad(int[] vertices, int tintIndex, Direction direction, Object sprite, boolean shade, boolean ambientOcclusion) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
        this.ambientOcclusion = ambientOcclusion;
    }

    public int[] m_111303_() {
        return vertices;
    }

    public Direction m_111306_() {
        return direction;
    }

    public Object m_173410_() {
        return sprite;
    }

    public boolean m_111307_() {
        return shade;
    }

    public boolean hasAmbientOcclusion() {
        return ambientOcclusion;
    }

    /** Stand-in only: which colour tint applies, -1 for none. */
    public int tintIndex() {
        return tintIndex;
    }
}
