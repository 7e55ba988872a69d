// Stand-in for Minecraft's EntityModel: a model posed for an entity and drawn into a buffer.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    /** The arm swing, 0 to 1. */
    public float f_102608_;
    /** A baby's model. */
    public boolean f_102610_;

    public abstract void m_6973_(T entity, float walk, float amount, float age, float yaw, float pitch);

    public abstract void m_7695_(PoseStack stack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a);
}
