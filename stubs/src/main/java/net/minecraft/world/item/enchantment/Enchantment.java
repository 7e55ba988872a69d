// Stand-in for Minecraft's Enchantment: only what this project calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class Enchantment {
    /** The kind of item it fits. */
    public final EnchantmentCategory f_44672_;
    private final int maxLevel;
    private final boolean curse;

    /** Stand-in only: an enchantment of the category with levels 1 to maxLevel. */
    public Enchantment(EnchantmentCategory category, int maxLevel, boolean curse) {
        this.f_44672_ = category;
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    public boolean m_6589_() {
        return curse;
    }

    public int m_44702_() {
        return 1;
    }

    public int m_6586_() {
        return maxLevel;
    }

    public String m_44704_() {
        return "enchantment." + net.minecraft.core.registries.BuiltInRegistries.ENCHANTMENT.m_7981_(this).toString().replace(':', '.');
    }

    /** Whether the stack's item is of the category. */
    public boolean m_6081_(ItemStack stack) {
        return f_44672_.canEnchant(stack.m_41720_());
    }
}
