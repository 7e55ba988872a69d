/*
 * Builds, once, the list of potions reachable from the stack water() returns, using a
 * breadth-first search over a fixed ingredient list. Callers can then look recipes up by key or by
 * their index in that list. Each Recipe keeps the shortest ingredient path found, capped at six
 * steps. The cached list is sorted by key, so an id from id() is a stable position that
 * BrewMenuAccess and BrewQueue both rely on.
 */
package de.obnevio.brewingnotes;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

public final class BrewCatalog {
    /**
     * A reachable potion: its key(), the stack the search produced, and the ingredients to add to
     * water in this order.
     */
    public record Recipe(String key, ItemStack result, List<Item> ingredients) {
    }

    /**
     * Filled by the first all() call and returned unchanged afterwards.
     */
    private static List<Recipe> cache;

    /**
     * Candidates tried at every search node, in this order; between routes of equal length, the
     * one reached through earlier candidates is kept.
     */
    private static final Item[] INGREDIENTS = {
            Items.f_42588_,
            Items.f_41870_,
            Items.f_41953_,
            Items.f_42416_,
            Items.f_42584_,
            Items.f_151049_,
            Items.f_42501_,
            Items.f_42648_,
            Items.f_42546_,
            Items.f_42591_,
            Items.f_42529_,
            Items.f_42542_,
            Items.f_42677_,
            Items.f_42593_,
            Items.f_42586_,
            Items.f_42354_,
            Items.f_42714_,
            Items.f_42592_,
            Items.f_42451_,
            Items.f_42525_,
            Items.f_42403_,
            Items.f_42735_
    };

    /**
     * Joins two built-in registry ids looked up from the stack with a slash; recipes and bottles
     * are matched by comparing these strings.
     */
    public static String key(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + "/" + BuiltInRegistries.f_256980_.m_7981_(PotionUtils.m_43579_(stack));
    }

    public static ItemStack water() {
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_);
    }

    public static List<Recipe> all() {
        if (cache != null) {
            return cache;
        }

        // Breadth-first search from water, so each potion keeps its shortest route (at most six ingredients)
        Map<String, Recipe> found = new LinkedHashMap<>();
        ArrayDeque<Recipe> queue = new ArrayDeque<>();
        Recipe start = new Recipe(key(water()), water(), List.of());
        found.put(start.key(), start);
        queue.add(start);

        while (!queue.isEmpty()) {
            Recipe previous = queue.remove();
            // Nodes already six ingredients deep are not expanded, so no recipe has more than six
            // steps, which matches the six reserved slots in BrewQueue.
            if (previous.ingredients().size() >= 6) {
                continue;
            }

            for (Item ingredient : INGREDIENTS) {
                ItemStack reagent = new ItemStack(ingredient);
                if (!PotionBrewing.m_43508_(previous.result(), reagent)) {
                    continue;
                }

                ItemStack result = PotionBrewing.m_43529_(reagent, previous.result().m_41777_());
                String resultKey = key(result);
                // A key seen before already has a route no longer than this one, because the queue
                // is processed level by level.
                if (found.containsKey(resultKey)) {
                    continue;
                }

                List<Item> steps = new ArrayList<>(previous.ingredients());
                steps.add(ingredient);
                Recipe next = new Recipe(resultKey, result, List.copyOf(steps));
                found.put(resultKey, next);
                queue.add(next);
            }
        }

        // The first entry is plain water, which is not a recipe
        List<Recipe> sorted = new ArrayList<>(found.values());
        // Index 0 can be dropped because the start was put first into the insertion-ordered map.
        sorted.remove(0);
        // Sorting by key makes each recipe's index independent of the order the search found it
        // in.
        sorted.sort(Comparator.comparing(Recipe::key));
        cache = List.copyOf(sorted);
        return cache;
    }

    public static Recipe byKey(String key) {
        return all().stream().filter(recipe -> recipe.key().equals(key)).findFirst().orElse(null);
    }

    public static int id(Recipe recipe) {
        // Linear scan of the cached list; -1 when the recipe is not in it.
        return all().indexOf(recipe);
    }
}
