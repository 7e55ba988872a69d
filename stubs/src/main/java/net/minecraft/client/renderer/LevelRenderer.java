// Stand-in for Minecraft's LevelRenderer: only what this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class LevelRenderer {
    /** Outlines a box, given relative to the camera, in one colour. */
    public static void m_109608_(PoseStack pose, VertexConsumer consumer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        consumer.shape("box " + minX + " " + minY + " " + minZ + " to " + maxX + " " + maxY + " " + maxZ);
    }
}
