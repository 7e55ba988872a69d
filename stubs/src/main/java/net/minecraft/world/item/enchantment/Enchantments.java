// Stand-in for Minecraft's Enchantments: the vanilla enchantments this project and its tests use.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers five enchantments, far fewer than Minecraft's, each with its vanilla category and
 * maximum level.
 */
public class Enchantments {
    /** Fortune. */
    public static final Enchantment f_44987_ = register("fortune", new Enchantment(EnchantmentCategory.DIGGER, 3, false));
    public static final Enchantment EFFICIENCY = register("efficiency", new Enchantment(EnchantmentCategory.DIGGER, 5, false));
    public static final Enchantment SHARPNESS = register("sharpness", new Enchantment(EnchantmentCategory.WEAPON, 5, false));
    public static final Enchantment PROTECTION = register("protection", new Enchantment(EnchantmentCategory.ARMOR, 4, false));
    public static final Enchantment VANISHING_CURSE = register("vanishing_curse", new Enchantment(EnchantmentCategory.VANISHABLE, 1, true));

    private static Enchantment register(String id, Enchantment enchantment) {
        return BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation(id), enchantment);
    }
}
