/*
 * Registers the worksite feature under the mod id; the constructor, run by Forge when it loads the
 * @Mod class, attaches the deferred register to the mod event bus.
 */
package de.obnevio.quiettraces;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * QuietTraces registration entry.
 */
@Mod(QuietTraces.ID)
public final class QuietTraces {
    public static final String ID = "quiettraces";

    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, ID);

    public static final RegistryObject<WorksiteFeature> WORKSITE =
            FEATURES.register("worksite", WorksiteFeature::new);

    public QuietTraces() {
        // Without this call the register is never attached and WORKSITE is never filled.
        FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
