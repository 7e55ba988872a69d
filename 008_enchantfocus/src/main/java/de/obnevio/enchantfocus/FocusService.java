/*
 * Passes a focus mode from a table roll into the pool filter through a thread-local. select sets
 * the mode around the call to EnchantmentHelper.m_220297_. filter is reached from FocusPoolMixin
 * during that call and reads the mode. Outside select the value is NORMAL, so filter hands lists
 * back unchanged.
 */
package de.obnevio.enchantfocus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

/**
 * Holds the menu's focus for the duration of one offer roll, then filters the pool.
 */
public final class FocusService {

    /**
     * The value is per thread, so a roll on one thread never narrows pools built on another.
     */
    private static final ThreadLocal<FocusMode> ACTIVE = ThreadLocal.withInitial(() -> FocusMode.NORMAL);

    private FocusService() {
    }

    public static List<EnchantmentInstance> select(final RandomSource random, final ItemStack stack,
            final int level, final boolean treasure, final int mode) {
        final FocusMode previous = ACTIVE.get();
        ACTIVE.set(FocusMode.fromId(mode));
        try {
            return EnchantmentHelper.m_220297_(random, stack, level, treasure);
        } finally {
            // This restores the outer value, so nested calls keep the caller's mode, and remove
            // resets the thread to its NORMAL initial value.
            if (previous == FocusMode.NORMAL) {
                ACTIVE.remove();
            } else {
                ACTIVE.set(previous);
            }
        }
    }

    public static List<EnchantmentInstance> filter(final List<EnchantmentInstance> source) {
        final FocusMode mode = ACTIVE.get();
        if (mode == FocusMode.NORMAL) {
            // NORMAL returns the same list instance without copying it.
            return source;
        }
        final ArrayList<EnchantmentInstance> result = new ArrayList<>();
        for (final EnchantmentInstance candidate : source) {
            if (mode.accepts(candidate.f_44947_)) {
                result.add(candidate);
            }
        }
        return result;
    }
}
