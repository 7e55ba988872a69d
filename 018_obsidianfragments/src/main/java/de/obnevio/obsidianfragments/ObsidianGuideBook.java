/*
 * Builds a one-item stack of the registered handbook for the creative tab.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.world.item.ItemStack;

public final class ObsidianGuideBook {
    private ObsidianGuideBook() {}

    public static ItemStack create() { return new ItemStack(ObsidianFragments.HANDBOOK.get()); }
}
