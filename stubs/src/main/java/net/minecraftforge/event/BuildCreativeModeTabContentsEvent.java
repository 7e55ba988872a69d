// Stand-in for Forge's BuildCreativeModeTabContentsEvent: posted on each mod bus to fill a creative tab.
package net.minecraftforge.event;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> key;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> key) {
        this.tab = tab;
        this.key = key;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return key;
    }

    /**
     * The stack goes straight into the tab's display list with no visibility choice, while Forge's
     * event also shows it in the search tab by default.
     */
    public void m_246342_(ItemStack stack) {
        tab.displayItems().add(stack);
    }

    public void accept(Supplier<? extends ItemLike> item) {
        tab.displayItems().add(new ItemStack(item.get()));
    }

    public void m_246326_(ItemLike item) {
        tab.displayItems().add(new ItemStack(item));
    }
}
