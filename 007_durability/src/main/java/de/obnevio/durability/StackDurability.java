/*
 * Turns an item stack into a DurabilityValue for the tooltip handler, or returns null when no
 * number should be shown. Null comes back for a stack rejected by the first check, a non-positive
 * maximum, a tag reporting true for Unbreakable, or a computed maximum of zero.
 */
package de.obnevio.durability;

import net.minecraft.world.item.ItemStack;

public final class StackDurability {
    private StackDurability() {
    }

    public static DurabilityValue read(ItemStack stack) {
        if (stack.m_41619_()) return null;

        var maximum = stack.m_41776_();
        if (maximum <= 0) return null;

        var tag = stack.m_41783_();
        if (tag != null && tag.m_128471_("Unbreakable")) return null;

        // Tinkers' Construct tools keep their stats in a compound tag and mark breakage separately
        var broken = tag != null
                && tag.m_128425_("tic_stats", 10)
                && tag.m_128471_("tic_broken");
        // The broken flag only counts when the tic_stats compound is present, and it takes one
        // point off the maximum.
        var value = DurabilityValue.of(maximum, stack.m_41773_(), broken);
        // A broken tool whose reported maximum is 1 ends with maximum 0 and is dropped here.
        return value.maximum() > 0 ? value : null;
    }
}
