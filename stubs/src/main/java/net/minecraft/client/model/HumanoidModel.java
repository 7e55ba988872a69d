// Stand-in for Minecraft's HumanoidModel: head, body, arms and legs.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;
    /** Body, right arm, left arm. */
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;

    public HumanoidModel(ModelPart root) {
        this.root = root;
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
    }

    /** The humanoid parts, each at the origin with no cubes. */
    public static MeshDefinition m_170681_(CubeDeformation deformation, float offset) {
        final var mesh = new MeshDefinition();
        for (var part : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"})
            mesh.m_171576_().m_171599_(part, CubeListBuilder.m_171558_(), PartPose.f_171404_);
        return mesh;
    }

    /** The body turns with the arm swing. */
    @Override
    public void m_6973_(T entity, float walk, float amount, float age, float yaw, float pitch) {
        // Sets only the body's y rotation, straight to the swing value; Minecraft's HumanoidModel
        // also poses head, arms and legs from the other arguments.
        f_102810_.f_104204_ = f_102608_;
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        for (var part : root.children()) part.m_104301_(stack, buffer, light, overlay);
    }
}
