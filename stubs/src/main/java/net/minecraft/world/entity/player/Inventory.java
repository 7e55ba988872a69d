// Stand-in for Minecraft's player Inventory: 36 slots, the hotbar first.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    /** The main slots: 0..8 the hotbar, 9..35 the rest. */
    public final List<ItemStack> f_35974_ = Arrays.asList(new ItemStack[36]);

    public Inventory(Player player) {
        this.f_35978_ = player;
        f_35974_.replaceAll(stack -> ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return f_35974_.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return f_35974_.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        f_35974_.set(slot, stack);
    }

    @Override
    public void m_6596_() {
    }

    /** Takes up to count items out of the slot. */
    public ItemStack m_7407_(int slot, int count) {
        final var stack = f_35974_.get(slot);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        final var taken = stack.m_41777_();
        taken.m_41764_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        return taken;
    }

    /** Whether a slot holds the same item with the same tags. */
    public boolean m_36063_(ItemStack stack) {
        return f_35974_.stream().anyMatch(there -> !there.m_41619_() && ItemStack.m_150942_(there, stack));
    }

    /** Puts the stack into matching stacks, then empty slots; true when all of it fit. */
    public boolean m_36054_(ItemStack stack) {
        for (var i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            final var there = f_35974_.get(i);
            if (!there.m_41619_() && ItemStack.m_150942_(there, stack)) {
                final var moved = Math.min(stack.m_41613_(), there.m_41741_() - there.m_41613_());
                if (moved > 0) {
                    there.m_41764_(there.m_41613_() + moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (var i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }
}
