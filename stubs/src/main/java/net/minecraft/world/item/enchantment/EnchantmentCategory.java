// Stand-in for Minecraft's EnchantmentCategory: the kinds of item an enchantment fits.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;

public enum EnchantmentCategory {
    ARMOR(ArmorItem.class::isInstance), ARMOR_FEET(item -> worn(item, EquipmentSlot.FEET)), ARMOR_LEGS(item -> worn(item, EquipmentSlot.LEGS)),
    ARMOR_CHEST(item -> worn(item, EquipmentSlot.CHEST)), ARMOR_HEAD(item -> worn(item, EquipmentSlot.HEAD)), WEAPON(SwordItem.class::isInstance),
    DIGGER(item -> item instanceof PickaxeItem || item instanceof AxeItem || item instanceof ShovelItem || item instanceof HoeItem),
    /**
     * VANISHABLE takes only damageable items here; Minecraft also takes those marked Vanishable.
     */
    BREAKABLE(EnchantmentCategory::breakable), BOW, CROSSBOW, TRIDENT, WEARABLE, VANISHABLE(EnchantmentCategory::breakable);

    private final Predicate<Item> fits;

    /** The stand-in has no item of this kind. */
    EnchantmentCategory() {
        // Fits no item, unlike Minecraft's BOW, CROSSBOW, TRIDENT and WEARABLE, which test the
        // item's type.
        this(item -> false);
    }

    EnchantmentCategory(Predicate<Item> fits) {
        this.fits = fits;
    }

    private static boolean worn(Item item, EquipmentSlot slot) {
        return item instanceof ArmorItem armor && armor.slot() == slot;
    }

    private static boolean breakable(Item item) {
        return new ItemStack(item).m_41776_() > 0;
    }

    /** Stand-in only: whether the item is of this kind. */
    public boolean canEnchant(Item item) {
        return fits.test(item);
    }
}
