/*
 * Forge event listener that puts BLEEDING on an entity after a player holding the SWORD item
 * damages it. It runs at LOWEST priority, so it sees the amount after every higher-priority
 * handler has changed it.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "obsidianfragments")
public final class ObsidianSwordEvents {

    private ObsidianSwordEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void afterSwordDamage(LivingDamageEvent event) {
        // Ends early on the side check, on a zero or negative amount, or when the source is not of
        // damage type f_268464_.
        if (event.getEntity().m_9236_().f_46443_ || event.getAmount() <= 0.0F || !event.getSource().m_276093_(DamageTypes.f_268464_)) {
            return;
        }
        // Both entity references on the source must be the same Player object; otherwise no effect
        // is applied.
        if (!(event.getSource().m_7639_() instanceof Player player) || event.getSource().m_7640_() != player) {
            return;
        }
        if (!player.m_21205_().m_150930_(ObsidianFragments.SWORD.get())) {
            return;
        }
        // 80 ticks (four seconds at 20 ticks per second), amplifier 0, not ambient, with particles
        // and icon shown; the player is passed along as the second argument.
        event.getEntity().m_147207_(
                new MobEffectInstance(ObsidianFragments.BLEEDING.get(), 80, 0, false, true, true), player
        );
    }
}
