// Stand-in for Minecraft's BlockEntityRenderDispatcher: the registered block entity renderers.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderDispatcher {
    /** Draws the entity with its type's renderer, as an item does. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> boolean m_112272_(E entity, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        final var provider = (BlockEntityRendererProvider<E>) net.minecraft.client.renderer.entity.EntityRenderDispatcher.BLOCK_ENTITY_PROVIDERS.get(entity.m_58903_());
        if (provider == null) return false;
        provider.m_173570_(new BlockEntityRendererProvider.Context()).m_6922_(entity, 0, pose, buffers, light, overlay);
        return true;
    }
}
