// Stand-in for Minecraft's EnchantmentHelper: table offers and the enchantments a stack carries.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    /** The level cost of offer slot 0..2 at this table power; the top slot costs at least twice the power. */
    public static int m_44872_(RandomSource random, int slot, int power, ItemStack stack) {
        if (!stack.m_41792_()) return 0;
        power = Math.min(power, 15);
        final var base = random.m_188503_(8) + 1 + (power >> 1) + random.m_188503_(power + 1);
        if (slot == 0) return Math.max(base / 3, 1);
        return slot == 1 ? base * 2 / 3 + 1 : Math.max(base, power * 2);
    }

    /** What an offer of this cost gives: one pick from the pool, then more while a roll of 0..49 stays within the cost. */
    public static List<EnchantmentInstance> m_220297_(RandomSource random, ItemStack stack, int level, boolean treasure) {
        final var pool = new ArrayList<>(getAvailableEnchantmentResults(level, stack, treasure));
        final var out = new ArrayList<EnchantmentInstance>();
        while (!pool.isEmpty() && (out.isEmpty() || random.m_188503_(50) <= level)) out.add(pool.remove(random.m_188503_(pool.size())));
        return out;
    }

    /** Every enchantment the stack takes (a book takes all), treasure (the curses) only when asked, at a level that grows by one per 10 of the cost up to its maximum. */
    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int level, ItemStack stack, boolean treasure) {
        final var out = new ArrayList<EnchantmentInstance>();
        for (var e : BuiltInRegistries.ENCHANTMENT)
            if ((treasure || !e.m_6589_()) && (stack.m_150930_(Items.f_42517_) || e.m_6081_(stack)))
                out.add(new EnchantmentInstance(e, Math.max(e.m_44702_(), Math.min(e.m_6586_(), level / 10 + 1))));
        return out;
    }

    /** The stack's enchantments by level: an enchanted book's stored ones, else its own. */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        final var out = new LinkedHashMap<Enchantment, Integer>();
        final var list = stack.m_41783_() == null ? new CompoundTag() : stack.m_41783_().m_128469_(key(stack));
        for (var id : list.m_128431_()) out.put(BuiltInRegistries.ENCHANTMENT.m_7745_(new ResourceLocation(id)), list.m_128451_(id));
        return out;
    }

    /** Replaces the stack's enchantments (an enchanted book's stored ones); an empty map removes them. */
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        final var list = new CompoundTag();
        enchantments.forEach((e, level) -> list.m_128405_(BuiltInRegistries.ENCHANTMENT.m_7981_(e).toString(), level));
        if (!list.m_128431_().isEmpty()) stack.m_41784_().m_128365_(key(stack), list);
        else if (stack.m_41783_() != null) stack.m_41783_().m_128473_(key(stack));
    }

    /** The enchantment's level on the stack, 0 when it has none. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.getEnchantmentLevel(enchantment);
    }

    /** The efficiency level of what the entity holds. */
    public static int m_44926_(net.minecraft.world.entity.LivingEntity entity) {
        return m_44843_(Enchantments.EFFICIENCY, entity.m_21205_());
    }

    private static String key(ItemStack stack) {
        return stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments";
    }
}
