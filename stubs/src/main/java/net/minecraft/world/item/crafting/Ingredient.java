// Stand-in for Minecraft's Ingredient: the items a recipe slot takes.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    private final List<ItemLike> items;

    private Ingredient(List<ItemLike> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(List.of(items));
    }

    /** An ingredient from JSON: {"item": id}. */
    public static Ingredient m_43917_(com.google.gson.JsonElement json) {
        // Reads only the item form; Minecraft also accepts a tag or an array.
        return m_43929_(net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7745_(new net.minecraft.resources.ResourceLocation(json.getAsJsonObject().get("item").getAsString())));
    }

    public net.minecraft.world.item.ItemStack[] m_43908_() {
        return items.stream().map(net.minecraft.world.item.ItemStack::new).toArray(net.minecraft.world.item.ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        return items.stream().anyMatch(i -> !stack.m_41619_() && stack.m_150930_(i.m_5456_()));
    }
}
