// Stand-in for Minecraft's LivingEntityRenderer: poses the model, draws it with the entity's texture, then its layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadow) {
        super(context);
        f_115290_ = model;
    }

    protected final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    /** The overlay; the stand-in draws no hurt or white flash. */
    public static int m_115338_(LivingEntity entity, float whiteness) {
        return 0;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partial, PoseStack stack, MultiBufferSource buffers, int light) {
        f_115290_.f_102608_ = entity.attackAnim;
        f_115290_.f_102610_ = entity.baby;
        // Walk, age and head angles go in as zero here, and the pose stack is not flipped, turned
        // or scaled first as Minecraft's does.
        f_115290_.m_6973_(entity, 0F, 0F, partial, 0F, 0F);
        if (!entity.m_20145_())
            f_115290_.m_7695_(stack, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, m_115338_(entity, 0F), 1F, 1F, 1F, 1F);
        for (var layer : f_115291_) layer.m_6494_(stack, buffers, light, entity, 0F, 0F, partial, partial, 0F, 0F);
    }
}
