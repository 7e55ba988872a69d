// Stand-in for Minecraft's MerchantOffer: a trade's cost, result and special price.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack result;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack baseCostA, ItemStack result) {
        this.baseCostA = baseCostA;
        this.result = result;
    }

    /** The first cost with the special price applied, between 1 and a full stack. */
    public ItemStack m_45358_() {
        final var cost = baseCostA.m_41777_();
        cost.m_41764_(Math.max(1, Math.min(cost.m_41613_() + specialPriceDiff, cost.m_41741_())));
        return cost;
    }

    public void m_45353_(int add) {
        specialPriceDiff += add;
    }

    public int m_45377_() {
        return specialPriceDiff;
    }

    public void m_45359_(int diff) {
        specialPriceDiff = diff;
    }

    public void m_45376_() {
        specialPriceDiff = 0;
    }
}
