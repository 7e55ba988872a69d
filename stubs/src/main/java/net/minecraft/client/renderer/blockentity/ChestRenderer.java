// Stand-in for Minecraft's ChestRenderer: draws a chest with its texture.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.Material;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;

public class ChestRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    public ChestRenderer(BlockEntityRendererProvider.Context context) {
    }

    /** Forge: the texture of the chest's shape. */
    protected Material getMaterial(T entity, ChestType type) {
        // Always null in this stub; Forge's default chooses the material for the chest and type.
        return null;
    }

    @Override
    public void m_6922_(T entity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        buffers.m_6299_(RenderType.m_110458_(getMaterial(entity, ChestType.SINGLE).texture())).shape("chest");
    }
}
