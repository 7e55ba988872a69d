// Stand-in for Minecraft's RecipeManager: the smelting and blasting recipes in data/<ns>/recipes.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class RecipeManager {
    private Map<ResourceLocation, Recipe<?>> recipes;

    private Map<ResourceLocation, Recipe<?>> recipes() {
        if (recipes != null) return recipes;
        recipes = new LinkedHashMap<>();
        for (var file : ChunkGenerator.resources("recipes")) {
            final var json = ChunkGenerator.read(file).getAsJsonObject();
            final var parts = file.split("/");
            final var id = new ResourceLocation(parts[1], parts[3].replace(".json", ""));
            final var in = Ingredient.m_43929_(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(json.getAsJsonObject("ingredient").get("item").getAsString())));
            // The result is read only as an item id string; Minecraft also takes an object naming
            // the item.
            final var out = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(json.get("result").getAsString())));
            final var xp = json.has("experience") ? json.get("experience").getAsFloat() : 0;
            // Only smelting and blasting are kept and other types skipped, where Minecraft loads
            // every recipe type.
            switch (json.get("type").getAsString()) {
                case "minecraft:smelting" -> recipes.put(id, new SmeltingRecipe(id, in, out, xp, json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 200));
                case "minecraft:blasting" -> recipes.put(id, new BlastingRecipe(id, in, out, xp, json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 100));
                default -> { }
            }
        }
        return recipes;
    }

    /** The first recipe of the type that the container matches. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (var r : recipes().values())
            if (r.m_6671_() == type && ((T) r).m_5818_(container, level)) return Optional.of((T) r);
        return Optional.empty();
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes().get(id));
    }
}
