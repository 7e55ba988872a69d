// Stand-in for Minecraft's CubeListBuilder: a part's cubes, kept by their sizes.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    final List<String> cubes = new ArrayList<>();

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** Where the next cubes start on the texture. */
    public CubeListBuilder m_171514_(int u, int v) {
        return this;
    }

    /** Mirrors the next cubes' texture. */
    public CubeListBuilder m_171480_() {
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        cubes.add(width + "x" + height + "x" + depth);
        return this;
    }
}
