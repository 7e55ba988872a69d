/*
 * Draws undead miners on the client and picks the body model and texture from the entity's synced
 * variant. On each frame, m_7392_ picks the thin-legged or normal model and pushes the missing-arm
 * flag into all four VariantModel instances before the base renderer draws. Two extra layers
 * handle held items and the backpack. Registration supplies the THIN and BAG geometry that the
 * constructor later fetches by layer location.
 */
package de.obnevio.undeadminer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.AbstractZombieRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class MinerRenderer extends AbstractZombieRenderer<UndeadMiner, ZombieModel<UndeadMiner>> {
	private static final ModelLayerLocation THIN = new ModelLayerLocation(new ResourceLocation("undeadminer", "thin_legs"), "main");
	private static final ModelLayerLocation BAG = new ModelLayerLocation(new ResourceLocation("undeadminer", "backpack"), "main");
	private final VariantModel normal;
	private final VariantModel thin;
	private final VariantModel inner;
	private final VariantModel outer;

	public MinerRenderer(EntityRendererProvider.Context context) {
		// Builds three models from stock ModelLayers entries; the private constructor keeps the
		// same instances it passes to super, so it can change them later.
		this(context, new VariantModel(context.m_174023_(ModelLayers.f_171223_)),
				new VariantModel(context.m_174023_(ModelLayers.f_171226_)),
				new VariantModel(context.m_174023_(ModelLayers.f_171227_)));
	}

	private MinerRenderer(EntityRendererProvider.Context context, VariantModel normal, VariantModel inner, VariantModel outer) {
		super(context, normal, inner, outer);
		this.normal = normal;
		this.inner = inner;
		this.outer = outer;
		this.thin = new VariantModel(context.m_174023_(THIN));
		// Removes the inherited held-item layer so that the replacement below is the only one,
		// which lets it suppress the left hand for MISSING_ARM miners.
		f_115291_.removeIf(layer -> layer instanceof ItemInHandLayer);
		m_115326_(new ItemInHandLayer<>(this, context.m_234598_()) {
			@Override
			protected void m_117184_(
					LivingEntity entity,
					ItemStack item,
					ItemDisplayContext display,
					HumanoidArm arm,
					PoseStack stack,
					MultiBufferSource buffers,
					int light
			) {
				// Every other arm and variant falls through to the stock behaviour.
				if (arm == HumanoidArm.LEFT && ((UndeadMiner)entity).getVariant() == MinerVariants.MISSING_ARM) {
					return;
				}
				super.m_117184_(entity, item, display, arm, stack, buffers, light);
			}
		});
		// This name must equal the child defined under BAG in Registration.geometry.
		ModelPart backpack = context.m_174023_(BAG).m_171324_("backpack");
		m_115326_(new RenderLayer<>(this) {
			@Override
			public void m_6494_(
					PoseStack stack,
					MultiBufferSource buffers,
					int light,
					UndeadMiner entity,
					float walk,
					float amount,
					float partial,
					float age,
					float yaw,
					float pitch
			) {
				// Only BACKPACK miners get the pack, and not while m_20145_ is true.
				if (entity.getVariant() != MinerVariants.BACKPACK || entity.m_20145_()) {
					return;
				}
				stack.m_85836_();
				// When the parent model's f_102610_ is set, the pose is first halved on every axis
				// and moved 1.5 on y.
				if (m_117386_().f_102610_) {
					stack.m_85841_(0.5F, 0.5F, 0.5F);
					stack.m_252880_(0.0F, 1.5F, 0.0F);
				}
				// Applying the transform of f_102810_ makes the pack follow that part's pose; the
				// pack is drawn with the entity's own texture, and the matching pop below keeps
				// the stack balanced.
				m_117386_().f_102810_.m_104299_(stack);
				backpack.m_104301_(
						stack,
						buffers.m_6299_(RenderType.m_110458_(m_117347_(entity))),
						light,
						LivingEntityRenderer.m_115338_(entity, 0.0F)
				);
				stack.m_85849_();
			}
		});
	}

	@Override
	public void m_7392_(UndeadMiner entity, float yaw, float partial, PoseStack stack, MultiBufferSource buffers, int light) {
		// Every miner this renderer draws shares these models, so the model choice and missingLeft
		// are reset on each call before super renders; otherwise one entity's state would carry
		// over to the next. Example: after a SKELETON_LEGS miner gets thin, a variant-0 miner gets
		// normal back.
		f_115290_ = entity.getVariant() == MinerVariants.SKELETON_LEGS ? thin : normal;
		boolean missing = entity.getVariant() == MinerVariants.MISSING_ARM;
		normal.missingLeft = missing;
		thin.missingLeft = missing;
		inner.missingLeft = missing;
		outer.missingLeft = missing;
		super.m_7392_(entity, yaw, partial, stack, buffers, light);
	}

	@Override
	public ResourceLocation m_5478_(UndeadMiner entity) {
		return new ResourceLocation("undeadminer", MinerVariants.texture(entity.getVariant()));
	}

	private static final class VariantModel extends ZombieModel<UndeadMiner> {
		boolean missingLeft;

		VariantModel(ModelPart root) {
			super(root);
		}

		@Override
		public void m_7695_(
				PoseStack stack,
				VertexConsumer buffer,
				int light,
				int overlay,
				float r,
				float g,
				float b,
				float a
		) {
			// The flag on f_102812_ is cleared only around the super draw and then restored, so
			// the shared part is not left changed afterwards.
			boolean previous = f_102812_.f_104207_;
			if (missingLeft) {
				f_102812_.f_104207_ = false;
			}
			super.m_7695_(stack, buffer, light, overlay, r, g, b, a);
			f_102812_.f_104207_ = previous;
		}
	}

	@Mod.EventBusSubscriber(modid = UndeadMinerMod.ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class Registration {
		@SubscribeEvent
		public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
			event.registerEntityRenderer(UndeadMinerMod.MINER.get(), MinerRenderer::new);
		}

		@SubscribeEvent
		public static void geometry(EntityRenderersEvent.RegisterLayerDefinitions event) {
			event.registerLayerDefinition(THIN, () -> {
				// Starts from the stock humanoid mesh and redefines both legs with the cube
				// arguments -1, 0, -1, 2, 12, 2 at texture offset 0,16, pivoted at x -1.9 and 1.9
				// and y 12; only the left leg adds m_171480_.
				MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
				mesh.m_171576_().m_171599_(
						"right_leg",
						CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
						PartPose.m_171419_(-1.9F, 12.0F, 0.0F)
				);
				mesh.m_171576_().m_171599_(
						"left_leg",
						CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
						PartPose.m_171419_(1.9F, 12.0F, 0.0F)
				);
				return LayerDefinition.m_171565_(mesh, 64, 64);
			});
			event.registerLayerDefinition(BAG, () -> {
				// Holds only the backpack cube, at texture offset 16,32.
				MeshDefinition mesh = new MeshDefinition();
				mesh.m_171576_().m_171599_(
						"backpack",
						CubeListBuilder.m_171558_().m_171514_(16, 32).m_171481_(-4.0F, 1.0F, 2.0F, 8.0F, 9.0F, 3.0F),
						PartPose.f_171404_
				);
				return LayerDefinition.m_171565_(mesh, 64, 64);
			});
		}
	}
}
