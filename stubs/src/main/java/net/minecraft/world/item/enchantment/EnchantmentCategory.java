// Stand-in for Minecraft's EnchantmentCategory: the kinds of item an enchantment fits.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;

public enum EnchantmentCategory {
    ARMOR, ARMOR_FEET, ARMOR_LEGS, ARMOR_CHEST, ARMOR_HEAD, WEAPON, DIGGER(PickaxeItem.class::isInstance),
    BREAKABLE(EnchantmentCategory::breakable), BOW, CROSSBOW, TRIDENT, WEARABLE, VANISHABLE(EnchantmentCategory::breakable);

    private final Predicate<Item> fits;

    /** The stand-in has no item of this kind. */
    EnchantmentCategory() {
        this(item -> false);
    }

    EnchantmentCategory(Predicate<Item> fits) {
        this.fits = fits;
    }

    private static boolean breakable(Item item) {
        return new ItemStack(item).m_41776_() > 0;
    }

    /** Stand-in only: whether the item is of this kind. */
    public boolean canEnchant(Item item) {
        return fits.test(item);
    }
}
