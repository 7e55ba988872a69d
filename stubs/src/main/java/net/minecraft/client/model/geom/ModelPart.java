// Stand-in for Minecraft's ModelPart: a part's pivot, rotation, cubes and children; drawing it records it.
package net.minecraft.client.model.geom;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    /** Pivot x and z, rotation about y, and whether it is drawn. */
    public float f_104200_;
    public float f_104202_;
    public float f_104204_;
    public boolean f_104207_ = true;
    /** Stand-in only: pivot y and rotation about x. */
    public float y;
    public float xRot;
    private final String name;
    private final List<String> cubes;
    private final Map<String, ModelPart> children;

    /** Stand-in only: a baked part. */
    public ModelPart(String name, List<String> cubes, PartPose pose, Map<String, ModelPart> children) {
        this.name = name;
        this.cubes = cubes;
        this.children = children;
        f_104200_ = pose.x();
        y = pose.y();
        f_104202_ = pose.z();
    }

    public ModelPart m_171324_(String name) {
        final var child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Stand-in only. */
    public Collection<ModelPart> children() {
        return children.values();
    }

    /** Moves the pose to this part. */
    public void m_104299_(PoseStack stack) {
        stack.add(name);
    }

    /** Draws the part and its children, when visible, as "name[cubes] at x,y,z" with the pose in force. */
    public void m_104301_(PoseStack stack, VertexConsumer buffer, int light, int overlay) {
        if (!f_104207_) return;
        buffer.shape(name + cubes + " at " + f_104200_ + "," + y + "," + f_104202_ + (stack.pose().isEmpty() ? "" : " " + stack.pose()));
        for (var child : children.values()) child.m_104301_(stack, buffer, light, overlay);
    }
}
