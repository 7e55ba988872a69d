// Stand-in for Minecraft's ContainerHelper: a container's stacks in a tag, under "Items" by slot number.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    /**
     * Slots go into a compound keyed by slot number, unlike the game, which writes a list of
     * entries each carrying a Slot byte.
     */
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
        final var list = new CompoundTag();
        for (var slot = 0; slot < items.size(); slot++) {
            final var stack = items.get(slot);
            if (stack.m_41619_()) continue;
            final var entry = new CompoundTag();
            entry.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
            // Count is an int here; the game stores it as a byte.
            entry.m_128405_("Count", stack.m_41613_());
            if (stack.m_41783_() != null) entry.m_128365_("tag", stack.m_41783_().m_6426_());
            list.m_128365_(String.valueOf(slot), entry);
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        final var list = tag.m_128469_("Items");
        for (var key : list.m_128431_()) {
            final var entry = list.m_128469_(key);
            final var stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.m_128461_("id"))), entry.m_128451_("Count"));
            if (entry.m_128441_("tag")) stack.m_41751_(entry.m_128469_("tag").m_6426_());
            final var slot = Integer.parseInt(key);
            if (slot < items.size()) items.set(slot, stack);
        }
    }

    /** Takes up to count items out of the slot. */
    public static ItemStack m_18969_(java.util.List<ItemStack> items, int slot, int count) {
        final var stack = items.get(slot);
        if (slot < 0 || slot >= items.size() || stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        final var taken = stack.m_41777_();
        taken.m_41764_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        return taken;
    }

    /** Takes the whole stack out of the slot. */
    public static ItemStack m_18966_(java.util.List<ItemStack> items, int slot) {
        final var stack = items.get(slot);
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }
}
