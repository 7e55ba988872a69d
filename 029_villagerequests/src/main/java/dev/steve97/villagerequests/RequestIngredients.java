/*
 * Decides which stacks count toward a request's need. group picks an item tag for certain needs,
 * some of them only for the supper request. matches accepts any stack in that tag that carries no
 * NBT, or otherwise compares with the need exactly. label gives the group's short name.
 */
package dev.steve97.villagerequests;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Maps requested items to tags so several materials can fill the same need. */
public final class RequestIngredients {
    public static TagKey<Item> group(RequestCatalog.Entry e, ItemStack need) {
        if (need.m_150930_(Items.f_42647_)) return ItemTags.f_13168_;
        if (need.m_150930_(Items.f_42038_)) return ItemTags.f_13176_;
        if (need.m_150930_(Items.f_41837_)) return ItemTags.f_13182_;
        if (need.m_150930_(Items.f_41870_)) return ItemTags.f_13167_;
        // Order matters: for supper this need maps to vegetables before the hearty_foods check
        // below is reached.
        if (need.m_150930_(Items.f_42619_) && e.key().equals("supper")) {
            return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("villagerequests", "vegetables"));
        }
        // One of these items maps to hearty_foods in every request, the other only in supper;
        // elsewhere the second needs an exact match.
        if (need.m_150930_(Items.f_42580_) || (need.m_150930_(Items.f_42406_) && e.key().equals("supper"))) {
            return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("villagerequests", "hearty_foods"));
        }
        return null;
    }

    public static boolean matches(RequestCatalog.Entry e, ItemStack need, ItemStack stack) {
        // An empty stack never counts, even for an exact comparison.
        if (stack.m_41619_()) return false;
        var group = group(e, need);
        return group == null
            ? ItemStack.m_150942_(stack, need)
            // Stacks carrying NBT never count toward a tag group.
            : !stack.m_41782_() && !need.m_41782_() && stack.m_204117_(group);
    }

    public static String label(RequestCatalog.Entry e, ItemStack need) {
        var group = group(e, need);
        if (group == null) return null;
        if (group.equals(ItemTags.f_13168_)) return "planks";
        if (group.equals(ItemTags.f_13176_)) return "fences";
        if (group.equals(ItemTags.f_13182_)) return "logs";
        if (group.equals(ItemTags.f_13167_)) return "wool";
        // Mod tags fall back to their path, giving vegetables or hearty_foods.
        return group.f_203868_().m_135815_();
    }

    private RequestIngredients() {}
}
