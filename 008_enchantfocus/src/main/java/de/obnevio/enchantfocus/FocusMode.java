/*
 * Defines the four focus modes, numbered by declaration order, and decides which enchantments each
 * mode lets into the roll pool. The menu stores only the numeric id, so fromId turns it back into
 * a mode, and key gives the translation key the screen uses.
 */
package de.obnevio.enchantfocus;

import java.util.Locale;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public enum FocusMode {
    NORMAL, MINING, COMBAT, PROTECTION;

    /** Unknown ids degrade to a plain vanilla roll. */
    public static FocusMode fromId(final int id) {
        // Example: 2 maps to COMBAT, while -1 or 4 fall back to NORMAL.
        return id >= 0 && id < FocusMode.values().length ? FocusMode.values()[id] : NORMAL;
    }

    /** Curses are dropped; enchantments for any breakable item always stay in the pool. */
    public boolean accepts(final Enchantment enchantment) {
        // NORMAL accepts everything, even enchantments that the m_6589_ check below would reject.
        if (this == NORMAL) {
            return true;
        }
        // This runs before the BREAKABLE check, so BREAKABLE cannot bring back an enchantment that
        // m_6589_ rejects.
        if (enchantment.m_6589_()) {
            return false;
        }
        final EnchantmentCategory category = enchantment.f_44672_;
        if (category == EnchantmentCategory.BREAKABLE) {
            return true;
        }
        return switch (this) {
            case MINING -> category == EnchantmentCategory.DIGGER;
            case COMBAT -> category == EnchantmentCategory.WEAPON || category == EnchantmentCategory.BOW
                    || category == EnchantmentCategory.CROSSBOW || category == EnchantmentCategory.TRIDENT;
            case PROTECTION -> category == EnchantmentCategory.ARMOR || category == EnchantmentCategory.ARMOR_HEAD
                    || category == EnchantmentCategory.ARMOR_CHEST || category == EnchantmentCategory.ARMOR_LEGS
                    || category == EnchantmentCategory.ARMOR_FEET || category == EnchantmentCategory.WEARABLE;
            // Only NORMAL reaches here, and it has already returned above; the branch keeps the
            // switch expression exhaustive.
            default -> true;
        };
    }

    /**
     * Example: COMBAT gives "gui.enchantment_focus.combat", and the screen adds ".tip" for the
     * tooltip.
     */
    public String key() {
        return "gui.enchantment_focus." + name().toLowerCase(Locale.ROOT);
    }
}
