// Stand-in for Minecraft's RenderType: how drawn shapes are rendered.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType("lines");
    private static final java.util.Map<net.minecraft.resources.ResourceLocation, RenderType> ENTITY = new java.util.HashMap<>();

    /** The default layer, and the one for see-through blocks. */
    public static final RenderType SOLID = new RenderType("solid");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    public static RenderType m_110504_() {
        return LINES;
    }

    /** Entity parts with the texture, one type per texture. */
    public static RenderType m_110458_(net.minecraft.resources.ResourceLocation texture) {
        return ENTITY.computeIfAbsent(texture, t -> new RenderType("entity " + t));
    }

    @Override
    public String toString() {
        return name;
    }
}
