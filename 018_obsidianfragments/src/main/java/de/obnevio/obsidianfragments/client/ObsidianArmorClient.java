/*
 * Gives armor items client-side rendering hooks: initialize hands the consumer one extension
 * object, and that object answers every armor-model request with a model built from the slot
 * through ObsidianArmorModel's constructor, ignoring the entity, the stack and the original model.
 */
package de.obnevio.obsidianfragments.client;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

@OnlyIn(Dist.CLIENT)
public final class ObsidianArmorClient {
	private ObsidianArmorClient() {
	}

	public static void initialize(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			// One armor model per equipment slot, created on first use.
			private final Map<EquipmentSlot, HumanoidModel<?>> models = new EnumMap<>(EquipmentSlot.class);

			@Override
			public HumanoidModel<?> getHumanoidArmorModel(
					LivingEntity entity,
					ItemStack stack,
					EquipmentSlot slot,
					HumanoidModel<?> original
			) {
				// computeIfAbsent builds a slot's model only on its first request, so later
				// requests for that slot reuse the same instance.
				return models.computeIfAbsent(slot, ObsidianArmorModel::new);
			}
		});
	}
}
