package dev.steve97.villagerequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Reversible, pricing-only reputation discounts for open villager merchants. */
@Mod.EventBusSubscriber(modid = "villagerequests")
public final class ReputationDiscounts {
    private ReputationDiscounts() {}

    /**
     * Thresholds: 20 or more gives 15%, 10-19 gives 10%, 5-9 gives 5%, and anything below 5
     * (including negative values) gives 0.
     */
    public static int percent(int relationship) {
        return relationship >= 20 ? 15 : relationship >= 10 ? 10 : relationship >= 5 ? 5 : 0;
    }

    /** Applies its percentage to the current price, caps the reduction at 15%, and never reaches free. */
    public static int reduction(int currentCost, int percent) {
        // Integer division, with percent clamped to 0..15. Cost 10 at 15% gives 1, cost 64 gives
        // 9, and cost 1 always gives 0, so the price never drops below one emerald. A negative
        // cost gives 0.
        return Math.min(Math.max(0, currentCost - 1), Math.max(0, currentCost) * Math.max(0, Math.min(percent, 15)) / 100);
    }

    private record Price(MerchantOffer offer, int original, int discounted) {}

    private record Session(Villager villager, Player player, List<Price> prices) {}

    /**
     * Keyed by player UUID, so each player holds at most one open session.
     */
    private static final Map<UUID, Session> ACTIVE = new HashMap<>();
    private static final String SAVED = "VillageRequestsActiveDiscount";

    @SubscribeEvent
    public static void open(PlayerContainerEvent.Open event) {
        Player p = event.getEntity();
        // Client-side events are ignored. The villager must trade with this player and expose the
        // very same offers list object as the menu.
        if (p.m_9236_().f_46443_ || !(event.getContainer() instanceof MerchantMenu menu)) return;
        for (Villager v : p.m_9236_().m_6443_(Villager.class, p.m_20191_().m_82400_(16),
                candidate -> candidate.m_7962_() == p && candidate.m_6616_() == menu.m_40075_())) {
            apply(v, p, menu);
            // Only the first matching villager is used.
            return;
        }
    }

    /**
     * Lowers the special price of every emerald-priced offer in the menu. The offers are shared by
     * reference, so closing or logging out restores them and a later load clears any leftover discount.
     */
    public static boolean apply(Villager villager, Player player, MerchantMenu menu) {
        if (player.m_9236_().f_46443_ || villager.m_7962_() != player
                || villager.m_6616_() != menu.m_40075_() || ACTIVE.containsKey(player.m_20148_())) return false;
        int percent = percent(RequestProgress.reputation(player));
        if (percent == 0) return false;
        List<Price> prices = new ArrayList<>();
        for (MerchantOffer offer : menu.m_40075_()) {
            // Only offers whose first cost is emeralds are touched. Offers with zero reduction are
            // neither changed nor recorded.
            if (!offer.m_45358_().m_150930_(Items.f_42616_)) continue;
            int reduction = reduction(offer.m_45358_().m_41613_(), percent);
            if (reduction == 0) continue;
            int original = offer.m_45377_();
            // The price after the change is recorded so close can tell whether anything else
            // altered it since.
            offer.m_45353_(-reduction);
            prices.add(new Price(offer, original, offer.m_45377_()));
        }
        // Nothing changed, so no flag is set and no session is recorded.
        if (prices.isEmpty()) return false;
        // The saved flag lets a later load undo the discount if this session never closes.
        villager.getPersistentData().m_128379_(SAVED, true);
        ACTIVE.put(player.m_20148_(), new Session(villager, player, prices));
        return true;
    }

    public static void close(Player player) {
        Session active = ACTIVE.remove(player.m_20148_());
        if (active == null) return;
        // Restoring is skipped when the villager no longer trades with this player. The flag is
        // cleared either way.
        if (active.villager.m_7962_() == active.player) {
            // Preserve later prices if the live book changed while the ordinary merchant screen was open.
            for (Price price : active.prices) if (price.offer.m_45377_() == price.discounted) price.offer.m_45359_(price.original);
        }
        active.villager.getPersistentData().m_128473_(SAVED);
    }

    @SubscribeEvent
    public static void close(PlayerContainerEvent.Close event) {
        // Sessions exist only on the server, so client-side close events are ignored.
        if (!event.getEntity().m_9236_().f_46443_) close(event.getEntity());
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logout runs the same cleanup. close does nothing when the player has no session.
        close(event.getEntity());
    }

    @SubscribeEvent
    public static void load(EntityJoinLevelEvent event) {
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof Villager villager) {
            clearSavedSession(villager);
        }
    }

    /**
     * Villager offers are saved with the entity, so a leftover flag means a discount session never closed;
     * the special prices are reset and the flag removed.
     */
    public static void clearSavedSession(Villager villager) {
        if (!villager.getPersistentData().m_128471_(SAVED)) return;
        // Every offer's special price is reset, not only the ones that were discounted.
        villager.m_6616_().forEach(MerchantOffer::m_45376_);
        villager.getPersistentData().m_128473_(SAVED);
    }
}
