/*
 * Creates a deferred feature register under the mod id, adds the trace feature to it when the
 * class loads, and attaches the register to the mod event bus when the mod is constructed.
 */
package de.obnevio.miningtraces;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Mod root; registers the trace feature. */
@Mod(MiningTraces.ID)
public final class MiningTraces {
    public static final String ID = "miningtraces";
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, ID);
    public static final RegistryObject<TraceFeature> TRACE = FEATURES.register("trace", TraceFeature::new);

    public MiningTraces() {
        // Entries added to the register only reach the game once it is attached to the mod bus
        // here.
        FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
