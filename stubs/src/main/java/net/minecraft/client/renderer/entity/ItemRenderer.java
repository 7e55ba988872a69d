// Stand-in for Minecraft's ItemRenderer: picks the model an item stack is drawn with.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** The item's own model, "ns:item/path". */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        final var id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return Minecraft.m_91087_().m_91304_().getModel(new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_()));
    }

    private final java.util.List<String> drawn = new java.util.ArrayList<>();

    /** Draws the stack in the pose; recorded with the pose's steps. */
    public void m_269128_(ItemStack stack, net.minecraft.world.item.ItemDisplayContext context, int light, int overlay, com.mojang.blaze3d.vertex.PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffer, Level level, int seed) {
        drawn.add("item " + stack + " " + context + " " + pose.pose());
    }

    /** Stand-in only: what was drawn so far. */
    public java.util.List<String> drawn() {
        return drawn;
    }
}
