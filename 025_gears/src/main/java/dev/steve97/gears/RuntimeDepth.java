/*
 * When the server-data pack finders are collected, reads a recipe list bundled in this mod's own
 * jar and, for each row, loads a JSON resource from another installed mod, checks its SHA-256
 * against the row's expected hash, and builds a new JSON document from it through generate and
 * pointer. Each result is written under .gears-generated/deep-caves in the game directory, then
 * pack.mcmeta is added and the folder is offered as a data pack at the top position. Any failure
 * stops loading with an IllegalStateException.
 */
package dev.steve97.gears;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.LoggerFactory;

@Mod("globalcavepack")
public final class RuntimeDepth {

    public RuntimeDepth() {
        // packs runs for every AddPackFindersEvent on the mod bus and filters by pack type itself.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(RuntimeDepth::packs);
    }

    // Resolves a JSON Pointer style path ("~1" = "/", "~0" = "~") and returns a copy of the value.
    private static JsonElement pointer(final JsonElement source, final String path) {
        JsonElement value = source;
        // The loop below expects a leading slash, which substring(1) drops, so an empty path
        // selects the whole source.
        if (path.isEmpty()) {
            return value.deepCopy();
        }
        // For "/layers/0/name" the keys are "layers", "0" and "name"; "0" is read as an index only
        // when the current value is an array.
        for (var key : path.substring(1).split("/")) {
            // "~1" is replaced before "~0" so that "~01" decodes to "~1" rather than "/".
            key = key.replace("~1", "/").replace("~0", "~");
            value = value.isJsonArray()
                    ? value.getAsJsonArray().get(Integer.parseInt(key))
                    : value.getAsJsonObject().get(key);
        }
        if (value == null) {
            throw new IllegalStateException("Missing original configuration value: " + path);
        }
        // Copying keeps the generated tree from sharing nodes with the parsed source.
        return value.deepCopy();
    }

    // Builds a JSON value from a recipe: "copy" from the source, nested "object"/"array", or a literal "value".
    public static JsonElement generate(final JsonObject recipe, final JsonElement source) {
        // Keys are checked in the order copy, object, array, value, so a recipe with several keys
        // uses the first one found.
        if (recipe.has("copy")) {
            return pointer(source, recipe.get("copy").getAsString());
        }
        if (recipe.has("object")) {
            final var result = new JsonObject();
            recipe.getAsJsonObject("object").entrySet().forEach(e -> result.add(e.getKey(),
                    generate(e.getValue().getAsJsonObject(), source)));
            return result;
        }
        if (recipe.has("array")) {
            final var result = new JsonArray();
            recipe.getAsJsonArray("array").forEach(e -> result.add(generate(e.getAsJsonObject(), source)));
            return result;
        }
        return recipe.get("value").deepCopy();
    }

    private static void packs(final AddPackFindersEvent event) {
        // Client resource pack events are ignored; only data packs are generated.
        if (event.getPackType() != PackType.SERVER_DATA) {
            return;
        }
        try {
            // The path is made absolute and normalized so the containment check below compares
            // paths of the same form.
            final var root = FMLPaths.GAMEDIR.get()
                    .resolve(".gears-generated/deep-caves")
                    .toAbsolutePath()
                    .normalize();
            Files.createDirectories(root);
            final var own = ModList.get().getModFileById("globalcavepack").getFile();
            final var recipes = JsonParser.parseString(Files.readString(
                    own.findResource("depth-recipes.json"))).getAsJsonArray();
            var generated = 0;
            for (var value : recipes) {
                final var row = value.getAsJsonObject();
                final var mod = row.get("sourceMod").getAsString();
                final var resource = row.get("source").getAsString();
                final var original = ModList.get().getModFileById(mod);
                if (original == null) {
                    throw new IllegalStateException("Required original mod is absent: " + mod);
                }
                // The raw bytes are hashed before parsing, so any byte change in the other mod's
                // file fails the check.
                final var bytes = Files.readAllBytes(original.getFile().findResource(resource));
                // HexFormat.of() yields lowercase hex, so sourceHash must be lowercase to match.
                final var hash = HexFormat.of().formatHex(
                        MessageDigest.getInstance("SHA-256").digest(bytes));
                if (!hash.equals(row.get("sourceHash").getAsString())) {
                    throw new IllegalStateException(
                            "Original mod version differs from the verified configuration: " + mod + " / " + resource);
                }
                final var result = generate(row.getAsJsonObject("recipe"),
                        JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)));
                // normalize collapses "..", so a target such as "../x" lands outside root and is
                // rejected.
                final var target = root.resolve(row.get("target").getAsString()).normalize();
                if (!target.startsWith(root)) {
                    throw new IllegalStateException("Invalid generated resource path");
                }
                Files.createDirectories(target.getParent());
                Files.writeString(target, new Gson().toJson(result), StandardCharsets.UTF_8);
                generated++;
            }
            // This runs only after every row succeeds, so a failed row writes no pack.mcmeta and
            // registers no pack.
            Files.writeString(root.resolve("pack.mcmeta"), """
                    {"pack":{"pack_format":15,"description":"Locally generated Gears cave compatibility settings"}}""",
                    StandardCharsets.UTF_8);
            event.addRepositorySource(consumer -> {
                final var pack = Pack.m_245429_("gears_runtime_depth",
                        Component.m_237113_("Gears Cave Compatibility"), true,
                        id -> new PathPackResources(id, root, false), PackType.SERVER_DATA,
                        Pack.Position.TOP, PackSource.f_10528_);
                // A null result from Pack.m_245429_ is skipped rather than passed to the consumer.
                if (pack != null) {
                    consumer.accept(pack);
                }
            });
            LoggerFactory.getLogger(RuntimeDepth.class)
                    .info("GEARS_DEPTH_GENERATED: {} verified resources from locally installed originals", generated);
        } catch (final Exception e) {
            // Checked I/O and digest exceptions are wrapped too, so loading stops instead of going
            // on with partial settings.
            throw new IllegalStateException("Could not prepare the verified deep-cave configuration. No world has been generated with incomplete settings.", e);
        }
    }
}
