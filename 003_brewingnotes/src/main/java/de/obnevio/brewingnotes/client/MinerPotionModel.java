/*
 * Client-side MOD-bus handlers that add five extra item model locations to model loading. Once
 * baking is done, each of those models in the baked map is replaced with an UntintedPotionModel
 * wrapping the original. The locations are added here so that baked() can find them in the baked
 * model map; a location left out of register() would not be wrapped. Both handlers use the same
 * five ResourceLocation constants, so a new model needs an entry in each.
 */
package de.obnevio.brewingnotes.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "brewing_notes",
    bus = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT)
public final class MinerPotionModel {
  public static final ResourceLocation MODEL =
      new ResourceLocation("brewing_notes", "item/miner_potion");
  public static final ResourceLocation HOMEWARD_MODEL =
      new ResourceLocation("brewing_notes", "item/homeward_potion");
  public static final ResourceLocation LIGHTFOOT_MODEL =
      new ResourceLocation("brewing_notes", "item/lightfoot_potion");
  public static final ResourceLocation RENEWAL_MODEL =
      new ResourceLocation("brewing_notes", "item/renewal_potion");
  public static final ResourceLocation TINY_MODEL =
      new ResourceLocation("brewing_notes", "item/tiny_potion");

  @SubscribeEvent
  public static void register(ModelEvent.RegisterAdditional event) {
    event.register(MODEL);
    event.register(HOMEWARD_MODEL);
    event.register(TINY_MODEL);
    event.register(LIGHTFOOT_MODEL);
    event.register(RENEWAL_MODEL);
  }

  @SubscribeEvent
  public static void baked(ModelEvent.ModifyBakingResult event) {
    // Each lookup is null-checked, so a model that is absent from the map is left alone rather
    // than wrapped. The numeric arguments differ per model, and lightfoot and renewal use the
    // four-argument form with identical values.
    var model = event.getModels().get(MODEL);
    if (model != null) {
      event.getModels().put(MODEL, new UntintedPotionModel(model, 24, 28));
    }

    var homeward = event.getModels().get(HOMEWARD_MODEL);
    if (homeward != null) {
      event.getModels()
          .put(HOMEWARD_MODEL, new UntintedPotionModel(homeward, 22, 30));
    }

    var lightfoot = event.getModels().get(LIGHTFOOT_MODEL);
    if (lightfoot != null) {
      event.getModels().put(
          LIGHTFOOT_MODEL,
          new UntintedPotionModel(lightfoot, 17, 25, 16.5F, 14.5F));
    }

    var renewal = event.getModels().get(RENEWAL_MODEL);
    if (renewal != null) {
      event.getModels().put(
          RENEWAL_MODEL,
          new UntintedPotionModel(renewal, 17, 25, 16.5F, 14.5F));
    }

    var tiny = event.getModels().get(TINY_MODEL);
    if (tiny != null) {
      event.getModels().put(TINY_MODEL,
          new UntintedPotionModel(tiny, 22, 28));
    }
  }
}
