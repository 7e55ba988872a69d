// Stand-in for Minecraft's CreativeModeTab: the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();

    /** Stand-in only: what the tab lists, filled when its contents are built. */
    public List<ItemStack> displayItems() {
        return displayItems;
    }
}
