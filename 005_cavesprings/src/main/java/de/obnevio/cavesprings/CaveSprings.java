/*
 * Registers one feature, a SpringFeature under "mossy_spring", in a deferred register keyed by the
 * mod id. That register is attached to the mod event bus when the mod class is constructed.
 */
package de.obnevio.cavesprings;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(CaveSprings.ID)
public final class CaveSprings {
  public static final String ID = "cave_springs";
  public static final DeferredRegister<Feature<?>> FEATURES =
      DeferredRegister.create(ForgeRegistries.FEATURES, ID);
  public static final RegistryObject<Feature<NoneFeatureConfiguration>> SPRING =
      FEATURES.register("mossy_spring", SpringFeature::new);

  public CaveSprings() {
    // Without this call the deferred entries, SPRING included, are never registered, and SPRING
    // cannot be resolved.
    FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
  }
}
