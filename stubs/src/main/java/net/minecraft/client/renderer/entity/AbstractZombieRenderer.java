// Stand-in for Minecraft's AbstractZombieRenderer: a humanoid renderer with an armour layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Lacks Minecraft's default zombie texture and its shaking-while-converting override.
 */
public abstract class AbstractZombieRenderer<T extends Zombie, M extends ZombieModel<T>> extends HumanoidMobRenderer<T, M> {
    protected AbstractZombieRenderer(EntityRendererProvider.Context context, M model, M inner, M outer) {
        super(context, model, 0.5F);
        m_115326_(new HumanoidArmorLayer<>(this, inner, outer, context.m_266367_()));
    }
}
