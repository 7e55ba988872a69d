/*
 * Draws the skeleton knight on the client. The renderer wraps a skeleton model subclass built from
 * one baked layer, adds an armor layer built from two more layers, and always returns one fixed
 * texture. The model subclass runs the parent posing, then a shared arm helper, then moves both
 * arm pivots to offsets scaled by SHOULDER_RADIUS from the body's angle. A client-only mod-bus
 * subscriber registers the constructor as the renderer factory for the KNIGHT type.
 */
package de.obnevio.skeletonknight;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class KnightRenderer extends HumanoidMobRenderer<SkeletonKnight, SkeletonModel<SkeletonKnight>> {
    /**
     * Scales both shoulder offsets, so raising it pushes both arm pivots further from the body
     * axis by the same factor.
     */
    public static final float SHOULDER_RADIUS = 5.0F;
    private static final ResourceLocation TEXTURE =
            new ResourceLocation(SkeletonKnightMod.ID, "textures/entity/skeleton_knight.png");

    public KnightRenderer(EntityRendererProvider.Context context) {
        super(context, new KnightModel(context.m_174023_(ModelLayers.f_171236_)), 0.5F);
        // The armor layer gets two humanoid models from two separate layers plus a context value,
        // so items in the knight's armor slots are drawn over the body.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171238_)), new HumanoidModel<>(context.m_174023_(
                ModelLayers.f_171239_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(SkeletonKnight entity) {
        // The entity is ignored, so every knight shares this one texture; armor variants differ
        // only in equipped items.
        return TEXTURE;
    }

    /**
     * A skeleton model whose only change is arm placement after the usual posing.
     */
    private static final class KnightModel extends SkeletonModel<SkeletonKnight> {
        KnightModel(ModelPart root) {
            super(root);
        }

        @Override
        public void m_6973_(SkeletonKnight entity, float walk, float amount, float age, float yaw, float pitch) {
            super.m_6973_(entity, walk, amount, age, yaw, pitch);
            // Called after super, so the shoulder assignments below are the last writes to the
            // arms' f_104200_ and f_104202_ fields in this method and replace anything set earlier
            // for them.
            AnimationUtils.m_102102_(f_102812_, f_102811_, entity.m_5912_(), f_102608_, age);
            // Keep the arms attached to the shoulders while the body rotates
            float shoulderX = Mth.m_14089_(f_102810_.f_104204_) * SHOULDER_RADIUS;
            // Both offsets read the same body field f_104204_. If the two Mth calls returned 0.6
            // and 0.8, shoulderX would be 3.0 and shoulderZ 4.0, placing the pivots at (-3, 4) and
            // (3, -4).
            float shoulderZ = Mth.m_14031_(f_102810_.f_104204_) * SHOULDER_RADIUS;
            // With a and b as the two Mth results for the body angle, one arm sits at (-5a, 5b)
            // and the other at (5a, -5b), mirrored through the body axis.
            f_102811_.f_104200_ = -shoulderX;
            f_102811_.f_104202_ = shoulderZ;
            f_102812_.f_104200_ = shoulderX;
            f_102812_.f_104202_ = -shoulderZ;
        }
    }

    /**
     * value = Dist.CLIENT keeps this subscriber off dedicated servers, and it listens on the mod
     * bus where the renderer registration event is posted.
     */
    @Mod.EventBusSubscriber(modid = SkeletonKnightMod.ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        @SubscribeEvent
        public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
            // KnightRenderer::new is the factory; it receives the context that the constructor
            // uses to bake the model and armor layers.
            event.registerEntityRenderer(SkeletonKnightMod.KNIGHT.get(), KnightRenderer::new);
        }
    }
}
