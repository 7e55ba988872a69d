// Stand-in for Forge's ForgeBiomeModifiers: Forge's own biome modifiers; forge:add_features is left to the chunk generator.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class ForgeBiomeModifiers {
    private ForgeBiomeModifiers() {
    }

    /** forge:add_spawns: adds its spawners to the biomes it names, in the ADD phase. */
    public record AddSpawnsBiomeModifier(JsonElement biomes, List<MobSpawnSettings.SpawnerData> spawners) implements BiomeModifier {
        /**
         * The biomes stay raw JSON and are matched again on each modify call through
         * ModifiableBiomeInfo.holds, while Forge's record holds a HolderSet of biomes resolved
         * when it is decoded.
         */
        public static final Codec<AddSpawnsBiomeModifier> CODEC = json -> {
            final var out = new ArrayList<MobSpawnSettings.SpawnerData>();
            final var spawners = json.getAsJsonObject().get("spawners");
            for (var e : spawners.isJsonArray() ? spawners.getAsJsonArray().asList() : List.of(spawners)) {
                final var s = e.getAsJsonObject();
                final var type = BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation(s.get("type").getAsString()));
                if (type == null) return DataResult.error(() -> "Unknown entity type " + s.get("type"));
                out.add(new MobSpawnSettings.SpawnerData(type, s.get("weight").getAsInt(), s.get("minCount").getAsInt(), s.get("maxCount").getAsInt()));
            }
            return DataResult.success(new AddSpawnsBiomeModifier(json.getAsJsonObject().get("biomes"), out));
        };

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            if (phase == Phase.ADD && ModifiableBiomeInfo.holds(biomes, biome)) for (var s : spawners) builder.getMobSpawnSettings().getSpawner(s.f_48404_.m_20674_()).add(s);
        }

        @Override
        public Codec<? extends BiomeModifier> codec() {
            return CODEC;
        }
    }
}
