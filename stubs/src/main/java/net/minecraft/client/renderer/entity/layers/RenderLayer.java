// Stand-in for Minecraft's RenderLayer: something drawn over an entity's model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> parent;

    public RenderLayer(RenderLayerParent<T, M> parent) {
        this.parent = parent;
    }

    public M m_117386_() {
        return parent.m_7200_();
    }

    protected ResourceLocation m_117347_(T entity) {
        return parent.m_5478_(entity);
    }

    public abstract void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, T entity, float walk, float amount, float partial, float age, float yaw, float pitch);
}
