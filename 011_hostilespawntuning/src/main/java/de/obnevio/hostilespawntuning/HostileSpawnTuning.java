/*
 * Mod entry point. It registers the server config and a deferred registry that holds the
 * SpawnWeights codec under this mod's id as spawn_weights. The registry is attached to the mod
 * event bus in the constructor.
 */
package de.obnevio.hostilespawntuning;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(HostileSpawnTuning.MOD_ID)
public final class HostileSpawnTuning {
    public static final String MOD_ID = "hostilespawntuning";
    public static final DeferredRegister<Codec<? extends BiomeModifier>> MODIFIERS =
        DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, MOD_ID);

    static {
        // This entry is added in the static initializer, before the constructor attaches MODIFIERS
        // to the bus; entries need to be in place before that attach call.
        MODIFIERS.register("spawn_weights", () -> SpawnWeights.CODEC);
    }

    public HostileSpawnTuning() {
        // The config is registered first, so SpawnSettings.percent and quiet have a spec to load.
        SpawnSettings.register();
        MODIFIERS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
