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
}
