/*
 * Registers the refuge world-generation feature with Forge: a deferred feature register holds one
 * entry under the mod ID, and the mod constructor attaches it to the mod event bus.
 */
package de.obnevio.minerefuges;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MineRefuges.ID)
public final class MineRefuges {
    public static final String ID = "minerefuges";

    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, ID);

    public static final RegistryObject<RefugeFeature> REFUGE =
            FEATURES.register("survivor_refuge", RefugeFeature::new);

    public MineRefuges() {
        // Without this call the register is never attached to the mod bus, so REFUGE never enters
        // the feature registry.
        FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
