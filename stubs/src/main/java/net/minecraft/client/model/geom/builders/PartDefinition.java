// Stand-in for Minecraft's PartDefinition: a part of a mesh with its cubes, pose and children.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<String> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<String> cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    /** Adds the child, replacing one of the same name. */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        final var child = new PartDefinition(List.copyOf(cubes.cubes), pose);
        children.put(name, child);
        return child;
    }

    public PartDefinition m_171597_(String name) {
        return children.get(name);
    }

    ModelPart bake(String name) {
        final var baked = new LinkedHashMap<String, ModelPart>();
        children.forEach((n, c) -> baked.put(n, c.bake(n)));
        return new ModelPart(name, cubes, pose, baked);
    }
}
