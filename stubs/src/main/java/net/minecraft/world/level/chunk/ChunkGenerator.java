// Stand-in for Minecraft's ChunkGenerator: decorates a chunk with the placed features that forge:add_features biome modifiers add to its biome.
package net.minecraft.world.level.chunk;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

/**
 * Reads forge:add_features biome modifiers and the placed and configured feature files they name
 * from the class path once, caches them sorted by step, then places those whose biomes match a
 * chunk's biome; the game instead takes each biome's features from its generation settings.
 */
public class ChunkGenerator {
    /** The game's decoration steps, in the order it runs them. */
    private static final List<String> STEPS = List.of("raw_generation", "lakes", "local_modifications", "underground_structures",
            "surface_structures", "strongholds", "underground_ores", "underground_decoration", "fluid_springs", "vegetal_decoration",
            "top_layer_modification");
    private static List<Added> features;

    /** A placed feature that a biome modifier adds at its step to the biomes it names. */
    private record Added(JsonElement biomes, int step, PlacedFeature feature) {}

    /**
     * Stand-in only: places every feature added to the chunk's biome, step by step in the game's
     * order, from the chunk's lowest corner, each with its own random seeded from the chunk.
     */
    public void decorate(WorldGenLevel level, ChunkPos chunk) {
        final var start = new BlockPos(chunk.m_45604_(), level.m_141937_(), chunk.m_45605_());
        final var biome = level.m_6018_().m_204166_(start);
        final var all = features();
        // Unlike the game, which seeds each feature from the world seed, this seed comes only from
        // the chunk's coordinates and the feature's index in the sorted list.
        for (var i = 0; i < all.size(); i++)
            if (ModifiableBiomeInfo.holds(all.get(i).biomes(), biome))
                all.get(i).feature().place(level, this, RandomSource.m_216335_((((long) chunk.f_45578_ << 32) ^ chunk.f_45579_) * 31 + i), start);
    }

    private static synchronized List<Added> features() {
        if (features != null) return features;
        final var out = new ArrayList<Added>();
        for (var file : resources("forge/biome_modifier")) {
            final var modifier = read(file).getAsJsonObject();
            if (!modifier.get("type").getAsString().equals("forge:add_features")) continue;
            final var step = STEPS.indexOf(modifier.get("step").getAsString());
            final var ids = modifier.get("features");
            for (var id : ids.isJsonArray() ? ids.getAsJsonArray().asList() : List.of(ids))
                out.add(new Added(modifier.get("biomes"), step, placed(new ResourceLocation(id.getAsString()))));
        }
        out.sort(Comparator.comparingInt(Added::step));
        return features = out;
    }

    private static PlacedFeature placed(ResourceLocation id) {
        final var file = "data/" + id.m_135827_() + "/worldgen/placed_feature/" + id.m_135815_() + ".json";
        final var json = read(file).getAsJsonObject();
        final var placement = new ArrayList<PlacementModifier>();
        for (var entry : json.getAsJsonArray("placement")) {
            final var type = BuiltInRegistries.PLACEMENT_MODIFIER_TYPE.m_7745_(new ResourceLocation(entry.getAsJsonObject().get("type").getAsString()));
            if (type == null) throw new IllegalStateException("Unknown placement modifier " + entry + " in " + file);
            placement.add(type.codec().parse(entry).getOrThrow(false, m -> {}));
        }
        return new PlacedFeature(configured(new ResourceLocation(json.get("feature").getAsString())), placement);
    }

    private static ConfiguredFeature<?, ?> configured(ResourceLocation id) {
        final var file = "data/" + id.m_135827_() + "/worldgen/configured_feature/" + id.m_135815_() + ".json";
        final var json = read(file).getAsJsonObject();
        final var feature = BuiltInRegistries.FEATURE.m_7745_(new ResourceLocation(json.get("type").getAsString()));
        if (feature == null) throw new IllegalStateException("Unknown feature type in " + file);
        return configure(feature, json.get("config"));
    }

    private static <FC extends FeatureConfiguration> ConfiguredFeature<FC, Feature<FC>> configure(Feature<FC> feature, JsonElement config) {
        return new ConfiguredFeature<>(feature, feature.configCodec().parse(config).getOrThrow(false, m -> {}));
    }

    public static JsonElement read(String file) {
        final var url = ChunkGenerator.class.getClassLoader().getResource(file);
        if (url == null) throw new IllegalStateException("Missing " + file);
        try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** Every data/<namespace>/<folder>/<name>.json on the class path, sorted. */
    public static List<String> resources(String folder) {
        final var out = new TreeSet<String>();
        try {
            for (var url : Collections.list(ChunkGenerator.class.getClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("jar")) {
                    try (var jar = new JarFile(Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()).toFile())) {
                        jar.stream().map(JarEntry::getName).forEach(out::add);
                    }
                } else {
                    final var root = Path.of(url.toURI()).getParent();
                    try (var files = Files.walk(root.resolve("data"))) {
                        files.map(p -> root.relativize(p).toString().replace('\\', '/')).forEach(out::add);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list data", e);
        }
        out.removeIf(name -> !name.matches("data/[^/]+/" + folder + "/[^/]+\\.json"));
        return List.copyOf(out);
    }
}
