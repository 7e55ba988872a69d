// Stand-in for Minecraft's Villager: its trades and the player trading with it.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    private final List<MerchantOffer> offers = new ArrayList<>();
    private Player tradingPlayer;

    public Villager(Level level) {
        super(null, level);
    }

    public Player m_7962_() {
        return tradingPlayer;
    }

    /** Stand-in only: starts or (with null) ends trading. */
    public void setTradingPlayer(Player player) {
        tradingPlayer = player;
    }

    public List<MerchantOffer> m_6616_() {
        return offers;
    }
}
