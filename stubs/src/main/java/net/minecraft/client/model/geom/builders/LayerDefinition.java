// Stand-in for Minecraft's LayerDefinition: a mesh with its texture size.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int width, int height) {
        return new LayerDefinition(mesh);
    }

    public ModelPart m_171564_() {
        return bake();
    }

    /** Stand-in only: the baked root part. */
    public ModelPart bake() {
        return mesh.m_171576_().bake("root");
    }
}
