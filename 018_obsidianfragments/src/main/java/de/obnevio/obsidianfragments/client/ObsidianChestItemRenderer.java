/*
 * Draws the chest item by reusing block-entity rendering. One fixed ObsidianChestBlockEntity, at
 * BlockPos.f_121853_ with the chest block's m_49966_ state, is handed with the caller's pose,
 * buffers, light and overlay to the object from Minecraft's m_167982_.
 */
package de.obnevio.obsidianfragments.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.obnevio.obsidianfragments.ObsidianChestBlockEntity;
import de.obnevio.obsidianfragments.ObsidianFragments;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class ObsidianChestItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Created in the field initializer, so OBSIDIAN_CHEST must already be registered when this
     * renderer is constructed.
     */
    private final ObsidianChestBlockEntity chest = new ObsidianChestBlockEntity(
            BlockPos.f_121853_, ObsidianFragments.OBSIDIAN_CHEST.get().m_49966_()
    );

    public ObsidianChestItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay) {
        // The stack and display context are ignored; every call draws the same block entity.
        Minecraft.m_91087_().m_167982_().m_112272_(chest, pose, buffers, light, overlay);
    }
}
