/*
 * Registers the camp feature as "miner_camp" in this mod's namespace through a DeferredRegister
 * that the constructor attaches to the mod event bus, so the MinerCampFeature supplier runs when
 * the feature registry fills.
 */
package de.obnevio.abandonedminercamps;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MinerCampsMod.ID)
public final class MinerCampsMod {
    /**
     * Namespace shared by the feature, the templates and the loot table.
     */
    public static final String ID = "abandonedminercamps";

    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, ID);
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> CAMP = FEATURES.register("miner_camp", MinerCampFeature::new);

    public MinerCampsMod() {
        FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
