// Stand-in for Minecraft's EnchantedBookItem: a book that stores enchantments.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    /** A book storing the one enchantment. */
    public static ItemStack m_41161_(EnchantmentInstance enchantment) {
        final var book = new ItemStack(Items.f_42690_);
        EnchantmentHelper.m_44865_(Map.of(enchantment.f_44947_, enchantment.level), book);
        return book;
    }
}
