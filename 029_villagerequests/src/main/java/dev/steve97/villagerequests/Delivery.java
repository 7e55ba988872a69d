/*
 * Checks a container against a catalog entry's list of needed stacks, removes the items that pay
 * for it, and hands out the chosen reward. ready and consume share one allocation plan, so a
 * container judged ready pays from exactly the slots that plan chose, and nothing is removed
 * unless every need can be met.
 */
package dev.steve97.villagerequests;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Validation and consumption of delivered items, and reward grants. */
public final class Delivery {
    private Delivery() {}

    /** Counts the items in the container that match the given requirement. */
    public static int count(Container c, RequestCatalog.Entry e, ItemStack need) {
        // Sums the stack sizes of every matching slot; unlike plan, a slot matching several needs
        // is counted in full for each.
        int n = 0;
        for (int i = 0; i < c.m_6643_(); i++) {
            if (RequestIngredients.matches(e, need, c.m_8020_(i))) n += c.m_8020_(i).m_41613_();
        }
        return n;
    }

    /**
     * Allocates first-fit, taking needs in list order and slots in index order, with remaining
     * holding what earlier needs have not yet claimed. Example: one slot of 10 matching two needs
     * of 6 each gives the first need 6 and the second only 4, so the result is null.
     */
    private static int[] plan(Container c, RequestCatalog.Entry e) {
        int[] remaining = new int[c.m_6643_()], take = new int[c.m_6643_()];
        for (int i = 0; i < remaining.length; i++) remaining[i] = c.m_8020_(i).m_41613_();
        for (ItemStack need : e.needs()) {
            int left = need.m_41613_();
            for (int i = 0; i < remaining.length && left > 0; i++) {
                if (!RequestIngredients.matches(e, need, c.m_8020_(i))) continue;
                int n = Math.min(left, remaining[i]);
                remaining[i] -= n;
                take[i] += n;
                left -= n;
            }
            if (left > 0) return null;
        }
        return take;
    }

    /** True when the container can pay every requirement. */
    public static boolean ready(Container c, RequestCatalog.Entry e) {
        return plan(c, e) != null;
    }

    /** Removes the planned amount from each slot, or nothing if the requirements cannot be met. */
    public static boolean consume(Container c, RequestCatalog.Entry e) {
        int[] take = plan(c, e);
        if (take == null) return false;
        for (int i = 0; i < take.length; i++) if (take[i] > 0) c.m_7407_(i, take[i]);
        c.m_6596_();
        return true;
    }

    /** The supply-cache reward for an order. */
    public static List<ItemStack> supplies(RequestCatalog.Entry e) {
        return switch (e.key()) {
            case "smith", "railway", "expedition" -> List.of(
                    new ItemStack(Items.f_42416_, 8), new ItemStack(Items.f_42406_, 16),
                    new ItemStack(Items.f_42000_, 32));
            case "healer", "journey" -> List.of(
                    new ItemStack(Items.f_42588_, 24), new ItemStack(Items.f_42534_, 24),
                    new ItemStack(Items.f_42417_, 8));
            case "bakery", "supper", "garden" -> List.of(
                    new ItemStack(Items.f_42499_, e.tier() == 0 ? 24 : 48),
                    new ItemStack(Items.f_42580_, e.tier() == 0 ? 8 : 16));
            // Unlisted keys scale with tier: tier 2 yields 48 and 36.
            default -> List.of(
                    new ItemStack(Items.f_42413_, 16 * (e.tier() + 1)),
                    new ItemStack(Items.f_42406_, 12 * (e.tier() + 1)));
        };
    }

    /** Grants the reward; choice 0 = emeralds, choice 1 = supply cache. */
    public static void reward(Player p, RequestCatalog.Entry e, int choice) {
        // Out-of-range choices return before any experience is granted.
        if (choice < 0 || choice > 1) return;
        p.m_6756_(e.xp());
        List<ItemStack> items = choice == 1 ? supplies(e) : List.of(new ItemStack(Items.f_42616_, e.emeralds()));
        for (ItemStack st : items) {
            ItemStack s = st.m_41777_();
            // Whatever the inventory did not take is dropped rather than lost.
            if (!p.m_150109_().m_36054_(s) && !s.m_41619_()) p.m_36176_(s, false);
        }
    }
}
