/*
 * Tracks a per-player bonus-heart count in persistent data, clamped to 0..15, and mirrors it as
 * one health attribute modifier under a fixed UUID. consume raises the count by one and calls
 * apply, which rebuilds the modifier. The clone, login and respawn handlers call apply again so
 * the modifier follows the stored count.
 */
package de.obnevio.bloodstone;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Bloodstone.ID)
public final class BloodstoneHearts {
  private static final String KEY = "bloodstone_bonus_hearts";
  private static final UUID MODIFIER = UUID.fromString("f63f5a46-57ea-42d7-b2ec-40961c676480");

  public static int count(Player player) {
    return Math.max(0, Math.min(15, player.getPersistentData().m_128451_(KEY)));
  }

  public static boolean canConsume(Player player) {
    return count(player) < 15 && player.m_21233_() <= 48f;
  }

  public static boolean consume(Player player) {
    if (!canConsume(player)) return false;
    player.getPersistentData().m_128405_(KEY, count(player) + 1);
    apply(player);
    player.m_5634_(2f);
    return true;
  }

  public static void apply(Player player) {
    var health = player.m_21051_(Attributes.f_22276_);
    if (health == null) return;
    // Removing the modifier before re-adding it keeps exactly one, so repeated calls never stack.
    // A count of 3 adds 6.
    health.m_22120_(MODIFIER);
    int bonus = count(player);
    if (bonus > 0) {
      health.m_22125_(new AttributeModifier(MODIFIER, "Bloodstone bonus hearts", bonus * 2d, AttributeModifier.Operation.ADDITION));
    }
    // Lowers the value from m_21223_ to m_21233_ if it now exceeds it, for example after a death
    // reduced the bonus.
    if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
  }

  @SubscribeEvent
  public static void clonePlayer(PlayerEvent.Clone event) {
    int value = count(event.getOriginal());
    // A death clone loses one heart, so 4 becomes 3 and 0 stays 0. Other clones keep the count.
    if (event.isWasDeath()) value = Math.max(0, value - 1);
    event.getEntity().getPersistentData().m_128405_(KEY, value);
    apply(event.getEntity());
  }

  @SubscribeEvent
  public static void login(PlayerEvent.PlayerLoggedInEvent event) {
    apply(event.getEntity());
  }

  @SubscribeEvent
  public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
    apply(event.getEntity());
  }
}
