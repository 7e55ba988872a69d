// Stand-in for Minecraft's ItemInHandRenderer: draws held items, recorded.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    /** Stand-in only: draws the item as "item <id> <display>". */
    public void render(ItemStack item, ItemDisplayContext display, PoseStack stack, MultiBufferSource buffers, int light) {
        final var id = BuiltInRegistries.f_257033_.m_7981_(item.m_41720_());
        buffers.m_6299_(RenderType.m_110458_(id)).shape("item " + id + " " + display);
    }
}
