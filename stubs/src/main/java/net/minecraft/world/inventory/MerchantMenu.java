// Stand-in for Minecraft's MerchantMenu: the trading screen's menu over a merchant's offers.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantMenu extends AbstractContainerMenu {
    private final List<MerchantOffer> offers;

    public MerchantMenu(int containerId, List<MerchantOffer> offers) {
        super(null, containerId);
        this.offers = offers;
    }

    public List<MerchantOffer> m_40075_() {
        return offers;
    }
}
