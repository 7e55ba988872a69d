// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final int f_38840_;
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final Object menuType;
    private final List<ContainerData> data = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(Object menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** Stand-in only: the menu's type, which the client makes its copy from. */
    public Object type() {
        return menuType;
    }

    /** Stand-in only: the client's copy of this server menu, which broadcastChanges keeps in sync. */
    public void setRemote(AbstractContainerMenu remote) {
        this.remote = remote;
        m_38946_();
    }

    public void m_6199_(Container container) {
    }

    /** Sends the synced values to the client's copy. */
    public void m_38946_() {
        if (remote == null) return;
        for (var i = 0; i < data.size(); i++)
            for (var j = 0; j < data.get(i).m_6499_(); j++) remote.data.get(i).m_8050_(j, data.get(i).m_6413_(j));
        for (var i = 0; i < dataSlots.size(); i++) remote.dataSlots.get(i).m_6422_(dataSlots.get(i).m_6501_());
        // A slot whose stack differs on the client gets a copy.
        for (var i = 0; i < f_38839_.size(); i++) {
            final var stack = f_38839_.get(i).m_7993_();
            final var there = remote.f_38839_.get(i);
            if (stack.m_41613_() != there.m_7993_().m_41613_() || !ItemStack.m_150942_(stack, there.m_7993_())) there.m_5852_(stack.m_41777_());
        }
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData values) {
        data.add(values);
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    protected static void m_38869_(Container container, int size) {
        if (container.m_6643_() < size) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + size);
    }

    protected static void m_38886_(ContainerData data, int count) {
        if (data.m_6499_() < count) throw new IllegalArgumentException("Container data count " + data.m_6499_() + " is smaller than expected " + count);
    }

    /** The menu closes for the player. */
    public void m_6877_(Player player) {
    }

    /** Whether the player may keep the menu open. */
    public boolean m_6875_(Player player) {
        return true;
    }

    /** The block at the menu's place is still the block, and the player within 8 blocks of its centre. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        final var valid = new boolean[] {true};
        access.m_39292_((level, pos) -> {
            final var at = player.m_20182_();
            final double dx = pos.m_123341_() + 0.5 - at.f_82479_, dy = pos.m_123342_() + 0.5 - at.f_82480_, dz = pos.m_123343_() + 0.5 - at.f_82481_;
            valid[0] = level.m_8055_(pos).m_60713_(block) && dx * dx + dy * dy + dz * dz <= 64;
        });
        return valid[0];
    }

    /** A click on button id of the menu's screen, on the server; true when it did something. */
    public boolean m_6366_(Player player, int id) {
        return false;
    }

    /** Shift-click on a slot: moves its stack elsewhere and returns what was moved, or empty. */
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /** Moves the stack into slots start..end-1: first onto matching stacks, then into empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        final var before = stack.m_41613_();
        for (var pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (var k = 0; k < end - start && !stack.m_41619_(); k++) {
                final var slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                final var there = slot.m_7993_();
                if (pass == 0 && !there.m_41619_() && ItemStack.m_150942_(there, stack)) {
                    final var moved = Math.min(stack.m_41613_(), there.m_41741_() - there.m_41613_());
                    if (moved > 0) {
                        there.m_41764_(there.m_41613_() + moved);
                        stack.m_41774_(moved);
                        slot.m_6654_();
                    }
                } else if (pass == 1 && there.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41613_() != before;
    }

    /** A comparator's reading of a container: 0 when empty, else 1 + 14 x how full it is. */
    public static int m_38938_(Container container) {
        if (container == null) return 0;
        float full = 0;
        var any = false;
        for (var i = 0; i < container.m_6643_(); i++) {
            final var stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            full += stack.m_41613_() / (float) Math.min(container.m_6893_(), stack.m_41741_());
            any = true;
        }
        return any ? (int) Math.floor(full / container.m_6643_() * 14) + 1 : 0;
    }
}
