/*
 * Draws the first needed item of each of the board's three displayed offers as a small icon above
 * the block, turned with the board's facing; crates, and offer arrays of any other length, draw
 * nothing.
 */
package dev.steve97.villagerequests;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Client-only icon readout for the three displayed offers. */
public final class NoticeRenderer implements BlockEntityRenderer<RequestEntity> {
    public NoticeRenderer(BlockEntityRendererProvider.Context ignored) {}

    @Override
    public void m_6922_(RequestEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        if (be.isCrate()) return;
        int[] offers = be.displayedOffers();
        if (offers.length != 3) return;
        Direction facing = be.m_58900_().m_61143_(RequestBlock.f_54117_);
        pose.m_85836_();
        pose.m_85837_(0.5, 0, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - facing.m_122435_()));
        for (int i = 0; i < 3; i++) {
            // Indexes outside the catalog are skipped, so an unset slot leaves a gap.
            if (offers[i] < 0 || offers[i] >= RequestCatalog.ALL.size()) continue;
            // Copied before the count is set to 1, so the catalog's own stack is not changed.
            ItemStack stack = RequestCatalog.get(offers[i]).needs().get(0).m_41777_();
            stack.m_41764_(1);
            pose.m_85836_();
            // After centring, the icons sit at x 2.0, 1.125 and 0.25 blocks for i = 0, 1 and 2,
            // 1.25 blocks up and just in front of the panel.
            pose.m_85837_((40 - i * 14) / 16.0 - 0.5, 1.25, -0.0625);
            pose.m_252781_(Axis.f_252436_.m_252977_(180F));
            pose.m_85841_(0.42F, 0.42F, 0.42F);
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.FIXED,
                    packedLight, packedOverlay, pose, buffer, be.m_58904_(), (int) be.m_58899_().m_121878_() + i);
            pose.m_85849_();
        }
        pose.m_85849_();
    }
}
