// Stand-in for Minecraft's HumanoidMobRenderer: a mob renderer that draws held items.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends LivingEntityRenderer<T, M> {
    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadow) {
        super(context, model, shadow);
        // Only held items here; Minecraft's also adds head and elytra layers.
        m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }
}
