// Stand-in for Minecraft's HumanoidArmorLayer: worn armour drawn with the armour models, textured by the item.
package net.minecraft.client.renderer.entity.layers;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A inner;
    private final A outer;

    public HumanoidArmorLayer(RenderLayerParent<T, M> parent, A inner, A outer, ModelManager models) {
        super(parent);
        this.inner = inner;
        this.outer = outer;
    }

    /** Leggings use the inner model, the other pieces the outer one. */
    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, T entity, float walk, float amount, float partial, float age, float yaw, float pitch) {
        // Only mobs here; Minecraft's reads armour from any living entity.
        if (!(entity instanceof Mob mob)) return;
        for (var slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            final var item = mob.item(slot);
            if (item.m_41619_()) continue;
            final var id = BuiltInRegistries.f_257033_.m_7981_(item.m_41720_());
            // The path comes from the item's id here; Minecraft's names the armour material's
            // layer_1 or layer_2 texture.
            final var texture = new ResourceLocation(id.m_135827_(), "textures/models/armor/" + id.m_135815_() + ".png");
            (slot == EquipmentSlot.LEGS ? inner : outer).m_7695_(stack, buffers.m_6299_(RenderType.m_110458_(texture)), light, 0, 1F, 1F, 1F, 1F);
        }
    }
}
