/*
 * Registers the mod's world-generation pieces with Forge under the "cavediamonds" namespace: a
 * "surface_cluster" feature built by SurfaceClusterFeature and a "deep_diamond_rarity" placement
 * modifier type whose codec is DeepDiamondRarityPlacement.CODEC. Entries are queued on two
 * deferred registers and are created once the constructor attaches them to the mod event bus.
 */
package de.obnevio.cavediamonds;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("cavediamonds")
public final class CaveDiamonds {
    private static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "cavediamonds");
    private static final DeferredRegister<PlacementModifierType<?>> PLACEMENTS =
            DeferredRegister.create(Registries.f_256843_, "cavediamonds");

    /**
     * The outer lambda is the supplier the register calls at registration time; the inner lambda
     * is the PlacementModifierType itself, returning the filter's codec.
     */
    public static final RegistryObject<PlacementModifierType<DeepDiamondRarityPlacement>> DEEP_RARITY =
            PLACEMENTS.register("deep_diamond_rarity", () -> () -> DeepDiamondRarityPlacement.CODEC);

    static {
        // Runs at class initialisation, before the constructor hands FEATURES to the bus, so the
        // entry is queued in time; no field keeps the returned handle.
        FEATURES.register("surface_cluster", SurfaceClusterFeature::new);
    }

    public CaveDiamonds() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        FEATURES.register(bus);
        PLACEMENTS.register(bus);
    }
}
