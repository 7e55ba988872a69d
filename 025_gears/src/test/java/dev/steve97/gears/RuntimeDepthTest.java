/*
 * Tests the runtime data pack with id gears_runtime_depth, which a mod builds from rows in
 * depth-recipes.json. Each row names another mod's JSON file, the SHA-256 of that file's bytes, a
 * target path and a recipe that copies parts of the original or supplies literal values. Before
 * each test the generated target is deleted from the game folder, so each test starts without
 * generated output. A test may reinstall the mod from a temporary folder with its own rows, and
 * after each test the built mod is reinstalled so those rows do not carry over. Each new
 * MinecraftServer builds the pack again from whatever rows are installed.
 */
package dev.steve97.gears;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.Pack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

class RuntimeDepthTest {
    private static final String TARGET = "data/cavediamonds/worldgen/placed_feature/diamond_cluster.json";

    private final MinecraftServer server = Main.boot();
    /**
     * Root of the mod's built resources, used after each test to put the shipped install back.
     */
    private final Path built = ModList.get().getModFileById("globalcavepack").getFile().findResource("");
    @TempDir
    Path folder;

    private static JsonElement json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file));
    }

    private static Pack pack(MinecraftServer server) {
        // orElseThrow makes a test fail at once when the server lists no pack with this id.
        return server.dataPacks().stream().filter(p -> p.id().equals("gears_runtime_depth")).findFirst().orElseThrow();
    }

    /** One row that rebuilds 004's diamond cluster by copy, verified by the hash of 004's file as installed. */
    private static String row() throws Exception {
        // The hash covers the original's raw bytes, so any byte change in the installed file, even
        // whitespace, would no longer match the row.
        final var original = Files.readAllBytes(ModList.get().getModFileById("cavediamonds").getFile().findResource(TARGET));
        // The recipe copies the /feature and /placement JSON pointers from the original into a new
        // object written to the same path.
        return """
                [{"sourceMod": "cavediamonds", "source": "%s", "sourceHash": "%s", "target": "%s",
                  "recipe": {"object": {"feature": {"copy": "/feature"}, "placement": {"copy": "/placement"}}}}]"""
                .formatted(TARGET, HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(original)), TARGET);
    }

    /** Another install of the mod: a folder of the test's own whose depth-recipes.json holds these rows. */
    private void install(String rows) throws IOException {
        Files.writeString(folder.resolve("depth-recipes.json"), rows);
        // The temporary folder takes the mod's place, so the next server reads these rows instead
        // of the shipped ones.
        ModLoader.install("globalcavepack", folder);
    }

    /** Nothing generated yet, as in a fresh game folder. */
    @BeforeEach
    void freshGame() throws IOException {
        Files.deleteIfExists(FMLPaths.GAMEDIR.get().resolve(".gears-generated/deep-caves").resolve(TARGET));
    }

    @AfterEach
    void reinstall() {
        ModLoader.install("globalcavepack", built);
    }

    @Test
    void thePackStartsWithTheShippedEmptyRecipesAndOnlyInTheWorld() throws IOException {
        // A new server is built so the pack reflects the recipes installed at this point.
        final var pack = pack(new MinecraftServer());
        assertEquals("Gears Cave Compatibility", pack.title().getString());
        assertTrue(pack.required());
        assertEquals(Pack.Position.TOP, pack.position());
        // With the shipped recipes the pack holds no generated file at the target path.
        assertNull(pack.resources().open(pack.id()).resource(TARGET));
        // The pack must not appear among the client's resource packs.
        assertTrue(Minecraft.m_91087_().resourcePacks.stream().noneMatch(p -> p.id().equals(pack.id())));
    }

    @Test
    void theWorldGetsAPackBuiltFromVerifiedOriginals() throws Exception {
        install(row());
        final var pack = pack(new MinecraftServer());
        final var original = ModList.get().getModFileById("cavediamonds").getFile().findResource(TARGET);
        // Parsed JSON is compared, so formatting may differ as long as the values match the
        // original.
        assertEquals(json(original), json(pack.resources().open(pack.id()).resource(TARGET)));
    }

    /** Other installs: the row changed; the world does not start. */
    @Test
    void aMissingOrChangedOriginalStopsTheWorld() throws Exception {
        // Each entry gives text to find in the row, its replacement, and the message expected when
        // the server fails to start.
        for (var change : List.of(
                new String[] {"\"cavediamonds\"", "\"absent\"", "Required original mod is absent: absent"},
                new String[] {"\"sourceHash\": \"", "\"sourceHash\": \"0", "Original mod version differs from the verified configuration: cavediamonds / " + TARGET},
                new String[] {"\"target\": \"", "\"target\": \"../", "Invalid generated resource path"},
                new String[] {"/placement\"", "/gone\"", "Missing original configuration value: /gone"})) {
            install(row().replace(change[0], change[1]));
            // The server constructor must throw IllegalStateException, and the expected message is
            // on its cause.
            assertEquals(change[2], assertThrows(IllegalStateException.class, MinecraftServer::new).getCause().getMessage());
        }
    }

    @Test
    void recipesCopyFromTheOriginalOrGiveValues() {
        // Keys containing "/" and "~" test pointer escaping: ~1 stands for "/" and ~0 for "~", so
        // "/a~1b/~0c/1" selects index 1 of [1, 2], which is 2.
        final var source = JsonParser.parseString("{\"a/b\": {\"~c\": [1, 2]}}");
        final var recipe = JsonParser.parseString("{\"object\": {\"n\": {\"copy\": \"/a~1b/~0c/1\"}, \"l\": {\"array\": ["
                + "{\"value\": {\"x\": true}}, {\"copy\": \"\", \"value\": 0}]}}}").getAsJsonObject();
        // An empty copy pointer selects the whole source document and takes the place of the
        // "value" given beside it in the same entry.
        assertEquals(JsonParser.parseString("{\"n\": 2, \"l\": [{\"x\": true}, {\"a/b\": {\"~c\": [1, 2]}}]}"), RuntimeDepth.generate(recipe, source));
        // A recipe with none of the expected keys must end in a NullPointerException.
        assertThrows(NullPointerException.class, () -> RuntimeDepth.generate(new JsonObject(), source));
    }
}
