// Stand-in for Minecraft's ItemInHandLayer: the main hand's item on the main arm, the off hand's on the other.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final ItemInHandRenderer renderer;

    public ItemInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer renderer) {
        super(parent);
        this.renderer = renderer;
    }

    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, T entity, float walk, float amount, float partial, float age, float yaw, float pitch) {
        // Only mobs are left-handed here; Minecraft's reads any entity's main arm.
        final var left = entity instanceof Mob mob && mob.isLeftHanded();
        m_117184_(entity, entity.m_21120_(InteractionHand.MAIN_HAND), left ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, left ? HumanoidArm.LEFT : HumanoidArm.RIGHT, stack, buffers, light);
        m_117184_(entity, entity.m_21120_(InteractionHand.OFF_HAND), left ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND, left ? HumanoidArm.RIGHT : HumanoidArm.LEFT, stack, buffers, light);
    }

    protected void m_117184_(LivingEntity entity, ItemStack item, ItemDisplayContext display, HumanoidArm arm, PoseStack stack, MultiBufferSource buffers, int light) {
        // The arm is unused here; Minecraft's first moves the pose to that hand and turns it.
        if (!item.m_41619_()) renderer.render(item, display, stack, buffers, light);
    }
}
