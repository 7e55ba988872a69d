// Stand-in for Minecraft's EnchantmentHelper: the cost of an enchanting table offer.
package net.minecraft.world.item.enchantment;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** The level cost of offer slot 0..2 at this table power; the top slot costs at least twice the power. */
    public static int m_44872_(RandomSource random, int slot, int power, ItemStack stack) {
        if (!stack.m_41792_()) return 0;
        power = Math.min(power, 15);
        final var base = random.m_188503_(8) + 1 + (power >> 1) + random.m_188503_(power + 1);
        if (slot == 0) return Math.max(base / 3, 1);
        return slot == 1 ? base * 2 / 3 + 1 : Math.max(base, power * 2);
    }
}
