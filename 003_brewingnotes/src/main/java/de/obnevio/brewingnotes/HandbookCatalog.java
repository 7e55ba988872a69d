/*
 * Reads the handbook's catalog.json from the classpath into a list of entries. Potions come from
 * the "potions" array and are checked against one built-in registry; drinks come from
 * "otherDrinks" and are checked against a second registry. Each Entry keeps its raw JSON, so
 * steps() and hasRecipe() can read its recipe forms later.
 */
package de.obnevio.brewingnotes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class HandbookCatalog {
    /**
     * drink marks otherDrinks entries, which never have steps; category runs from 1 to 3, as
     * assigned in load().
     */
    public record Entry(ResourceLocation id, boolean drink, JsonObject data, int category) {
        public List<String> steps(int form) {
            if (drink) {
                return List.of();
            }

            JsonArray forms = data.getAsJsonArray("forms");
            // A form past the end gives an empty list; a negative form is not checked and makes
            // forms.get throw.
            if (forms == null || form >= forms.size()) {
                return List.of();
            }
            JsonObject recipe = forms.get(form).getAsJsonObject();
            // display_steps, when present, replaces steps for this form.
            JsonElement stepsArray = recipe.get(recipe.has("display_steps") ? "display_steps" : "steps");
            if (stepsArray == null || !stepsArray.isJsonArray()) {
                return List.of();
            }

            List<String> result = new ArrayList<>();
            for (JsonElement step : stepsArray.getAsJsonArray()) {
                // getAsString throws if a step is not a JSON primitive.
                result.add(step.getAsString());
            }
            return List.copyOf(result);
        }

        /**
         * Uses the same checks as steps(), so it is true exactly when steps() would read an array,
         * even an empty one.
         */
        public boolean hasRecipe(int form) {
            if (drink) {
                return false;
            }
            JsonArray forms = data.getAsJsonArray("forms");
            if (forms == null || form >= forms.size()) {
                return false;
            }
            JsonObject recipe = forms.get(form).getAsJsonObject();
            JsonElement stepsArray = recipe.get(recipe.has("display_steps") ? "display_steps" : "steps");
            return stepsArray != null && stepsArray.isJsonArray();
        }
    }

    private HandbookCatalog() {
    }

    public static List<Entry> load() {
        List<Entry> entries = new ArrayList<>();

        try {
            try (InputStream stream = HandbookCatalog.class.getResourceAsStream("/assets/brewing_notes/handbook/catalog.json")) {
                if (stream == null) {
                    throw new IOException("Handbook catalog missing");
                }

                JsonObject root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement element : root.getAsJsonArray("potions")) {
                    JsonObject data = element.getAsJsonObject();
                    ResourceLocation id = new ResourceLocation(data.get("id").getAsString());
                    // Entries whose id the registry lacks are skipped rather than failing the
                    // load.
                    if (BuiltInRegistries.f_256980_.m_7804_(id)) {
                        // 1: vanilla, 2: this mod, 3: other mods
                        int category = id.m_135827_().equals("minecraft") ? 1 : (id.m_135827_().equals("brewing_notes") ? 2 : 3);
                        entries.add(new Entry(id, false, data, category));
                    }
                }

                for (JsonElement element : root.getAsJsonArray("otherDrinks")) {
                    JsonObject data = element.getAsJsonObject();
                    ResourceLocation id = new ResourceLocation(data.get("id").getAsString());
                    if (BuiltInRegistries.f_257033_.m_7804_(id)) {
                        // Other drinks always go to category 3.
                        entries.add(new Entry(id, true, data, 3));
                    }
                }
            }
        } catch (IOException | RuntimeException error) {
            throw new IllegalStateException("Cannot load potion handbook", error);
        }

        return List.copyOf(entries);
    }
}
