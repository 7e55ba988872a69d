package dev.steve97.gears;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.Pack;
import net.minecraftforge.fml.ModList;

class RuntimeDepthTest {
    private static final String TARGET = "data/cavediamonds/worldgen/placed_feature/diamond_cluster.json";

    private final MinecraftServer server = Main.boot();

    private static JsonElement json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file));
    }

    @Test
    void theWorldGetsAPackBuiltFromVerifiedOriginals() throws IOException {
        final var pack = server.dataPacks().stream().filter(p -> p.id().equals("gears_runtime_depth")).findFirst().orElseThrow();
        assertEquals("Gears Cave Compatibility", pack.title().getString());
        assertTrue(pack.required());
        assertEquals(Pack.Position.TOP, pack.position());
        final var original = ModList.get().getModFileById("cavediamonds").getFile().findResource(TARGET);
        assertEquals(json(original), json(pack.resources().open(pack.id()).resource(TARGET)));
        assertTrue(Minecraft.m_91087_().resourcePacks.stream().noneMatch(p -> p.id().equals(pack.id())));
    }

    /** Other installs: the mod file's depth-recipes.json with its row changed; the world does not start. */
    @Test
    void aMissingOrChangedOriginalStopsTheWorld() throws IOException {
        final var recipes = ModList.get().getModFileById("globalcavepack").getFile().findResource("depth-recipes.json");
        final var shipped = Files.readString(recipes);
        try {
            for (var change : List.of(
                    new String[] {"\"cavediamonds\"", "\"absent\"", "Required original mod is absent: absent"},
                    new String[] {"1da6", "0da6", "Original mod version differs from the verified configuration: cavediamonds / " + TARGET},
                    new String[] {"\"target\": \"", "\"target\": \"../", "Invalid generated resource path"},
                    new String[] {"/placement\"", "/gone\"", "Missing original configuration value: /gone"})) {
                Files.writeString(recipes, shipped.replace(change[0], change[1]));
                assertEquals(change[2], assertThrows(IllegalStateException.class, MinecraftServer::new).getCause().getMessage());
            }
        } finally {
            Files.writeString(recipes, shipped);
        }
    }

    @Test
    void recipesCopyFromTheOriginalOrGiveValues() {
        final var source = JsonParser.parseString("{\"a/b\": {\"~c\": [1, 2]}}");
        final var recipe = JsonParser.parseString("{\"object\": {\"n\": {\"copy\": \"/a~1b/~0c/1\"}, \"l\": {\"array\": ["
                + "{\"value\": {\"x\": true}}, {\"copy\": \"\", \"value\": 0}]}}}").getAsJsonObject();
        assertEquals(JsonParser.parseString("{\"n\": 2, \"l\": [{\"x\": true}, {\"a/b\": {\"~c\": [1, 2]}}]}"), RuntimeDepth.generate(recipe, source));
        assertThrows(NullPointerException.class, () -> RuntimeDepth.generate(new JsonObject(), source));
    }
}
