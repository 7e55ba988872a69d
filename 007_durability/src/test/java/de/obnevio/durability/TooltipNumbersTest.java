/*
 * Checks the durability line the mod adds to item tooltips. A damaged stack gets a second line,
 * "Durability: remaining / maximum", after its name, and a stack tagged tic_stats and tic_broken
 * shows zero remaining over one less than the maximum. Empty stacks, Unbreakable-tagged stacks and
 * events whose tooltip already holds the exact pair get no new line. StackDurability.read and
 * DurabilityValue.of are also called directly for cases that the tooltip itself does not show.
 */
package de.obnevio.durability;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

class TooltipNumbersTest {
    /**
     * Booted once for the whole class, so every tooltip in these tests is built for this one
     * player.
     */
    private static final Player PLAYER = Main.boot().player();

    private static List<String> tooltip(ItemStack stack) {
        // Flattens each component returned for PLAYER and this flag to its plain string, keeping
        // the order, so the assertions compare text rather than components.
        return stack.m_41651_(PLAYER, TooltipFlag.f_256752_).stream().map(Component::getString).toList();
    }

    private static ItemStack pickaxe(int damage) {
        final var stack = new ItemStack(Items.DIAMOND_PICKAXE);
        stack.m_41721_(damage);
        return stack;
    }

    @Test
    void damagedToolShowsRemainingOfMaximum() {
        // Remaining is the maximum less the damage: 1561 - 100 = 1461. It appears as the line
        // after the name.
        assertEquals(List.of("Diamond Pickaxe", "Durability: 1461 / 1561"), tooltip(pickaxe(100)));
    }

    @Test
    void noLineForEmptyUndamageableOrUnbreakable() {
        final var unbreakable = pickaxe(5);
        // Damaged, but the Unbreakable tag means only the name line may remain.
        unbreakable.m_41784_().m_128379_("Unbreakable", true);
        assertEquals(1, tooltip(unbreakable).size());
        assertEquals(1, tooltip(new ItemStack(Items.f_42517_)).size());
        // The empty stack still yields its name, "Air", and nothing after it.
        assertEquals(List.of("Air"), tooltip(ItemStack.f_41583_));
    }

    @Test
    void tinkersBrokenToolShowsZeroOfMaximumLessOne() {
        // Damage equal to the maximum, plus both tic tags, marks the tool broken. The line then
        // shows 0 over 1561 - 1 = 1560.
        final var stack = pickaxe(1561);
        stack.m_41784_().m_128365_("tic_stats", new CompoundTag());
        stack.m_41784_().m_128379_("tic_broken", true);
        assertEquals("Durability: 0 / 1560", tooltip(stack).get(1));
    }

    @Test
    void brokenToolReportingMaximumOneShowsNothing() {
        // Built with 1 and given both tic tags, so by the rule above the shown maximum would be 1
        // - 1 = 0. read must return null instead of a pair over zero.
        final var stack = new ItemStack(new Item(new Item.Properties().m_41503_(1)));
        stack.m_41784_().m_128365_("tic_stats", new CompoundTag());
        stack.m_41784_().m_128379_("tic_broken", true);
        assertEquals(null, StackDurability.read(stack));
    }

    @Test
    void existingExactPairSuppressesLineButLongerNumbersDoNot() {
        // The existing line holds 1461/1561 without spaces and with other text around it, yet it
        // still counts as the same pair, so the handler adds nothing and the size stays 1.
        final var event = new net.minecraftforge.event.entity.player.ItemTooltipEvent(pickaxe(100), PLAYER,
                new java.util.ArrayList<>(List.of(Component.m_237113_("Uses 1461/1561"))), TooltipFlag.f_256752_);
        TooltipNumbers.tooltip(event);
        assertEquals(1, event.getToolTip().size());
        // Here 1461 and 1561 appear only inside longer numbers, 11461 and 15610, so no pair is
        // found and the handler appends its line, making 2.
        final var other = new net.minecraftforge.event.entity.player.ItemTooltipEvent(pickaxe(100), PLAYER,
                new java.util.ArrayList<>(List.of(Component.m_237113_("11461 / 15610"))), TooltipFlag.f_256752_);
        TooltipNumbers.tooltip(other);
        assertEquals(2, other.getToolTip().size());
    }

    @Test
    void negativeDamageClampsToMaximum() {
        // Without the clamp, remaining would be 100 - (-5) = 105. It is clamped so that remaining
        // never exceeds the maximum of 100.
        assertEquals(new DurabilityValue(100, 100), DurabilityValue.of(100, -5, false));
    }
}
