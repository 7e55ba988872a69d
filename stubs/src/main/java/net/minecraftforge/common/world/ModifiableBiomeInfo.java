// Stand-in for Forge's ModifiableBiomeInfo: a biome's original info and the info its biome modifiers made.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.registries.ForgeRegistries;

public class ModifiableBiomeInfo {
    private static List<BiomeModifier> modifiers;
    private final BiomeInfo original;
    private BiomeInfo modified;

    public ModifiableBiomeInfo(BiomeInfo original) {
        this.original = original;
    }

    public BiomeInfo get() {
        return modified != null ? modified : original;
    }

    /** Runs every modifier on a copy of the original info, phase by phase, and keeps the result. */
    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        final var builder = new BiomeInfo.Builder(original);
        for (var phase : BiomeModifier.Phase.values()) for (var m : modifiers) m.modify(biome, phase, builder);
        modified = builder.build();
    }

    /**
     * Stand-in only: every data/<ns>/forge/biome_modifier of a type in the serializer registry,
     * decoded by its codec, as the server loads them at start (forge:add_features is the chunk
     * generator's).
     */
    public static synchronized List<BiomeModifier> modifiers() {
        if (modifiers != null) return modifiers;
        final var out = new ArrayList<BiomeModifier>();
        final var codecs = MappedRegistry.of(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS);
        for (var file : ChunkGenerator.resources("forge/biome_modifier")) {
            final var json = ChunkGenerator.read(file);
            final var codec = codecs.m_7745_(new ResourceLocation(json.getAsJsonObject().get("type").getAsString()));
            if (codec != null) out.add(codec.parse(json).getOrThrow(false, m -> {}));
        }
        return modifiers = out;
    }

    /** Stand-in only: whether a biome modifier's "biomes" (an id, a #tag or a list of them) hold the biome. */
    public static boolean holds(JsonElement biomes, Holder<Biome> biome) {
        if (biomes.isJsonArray()) return biomes.getAsJsonArray().asList().stream().anyMatch(b -> holds(b, biome));
        final var name = biomes.getAsString();
        return name.startsWith("#") ? biome.m_203656_(TagKey.m_203882_(Registries.BIOME, new ResourceLocation(name.substring(1))))
                : biome.m_203565_(ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation(name)));
    }

    public record BiomeInfo(MobSpawnSettings mobSpawnSettings) {
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            Builder(BiomeInfo original) {
                mobSpawnSettings = new MobSpawnSettingsBuilder(original.mobSpawnSettings());
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }

            public BiomeInfo build() {
                return new BiomeInfo(mobSpawnSettings.build());
            }
        }
    }
}
