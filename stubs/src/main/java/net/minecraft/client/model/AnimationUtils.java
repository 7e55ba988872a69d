// Stand-in for Minecraft's AnimationUtils: only what this project calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class AnimationUtils {
    /** Both arms reach forward while the mob is aggressive. */
    public static void m_102102_(ModelPart arm, ModelPart otherArm, boolean aggressive, float attackTime, float age) {
        arm.xRot = otherArm.xRot = aggressive ? (float) -Math.PI / 2 : 0F;
    }
}
