package de.obnevio.miningfatigueguard;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(NoMiningFatigueGuard.ID)
@Mod.EventBusSubscriber(modid = NoMiningFatigueGuard.ID)
public final class NoMiningFatigueGuard {

    public static final String ID = "no_mining_fatigue_guard";

    // Server side: refuse Mining Fatigue (f_19599_) for players before it is applied.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void preventFatigue(MobEffectEvent.Applicable event) {
        // LOWEST priority runs this after other listeners, so its DENY is the final result. Only
        // players are covered; other entities still get the effect.
        if (event.getEntity() instanceof Player && !event.getEntity().m_9236_().f_46443_
                && event.getEffectInstance().m_19544_() == MobEffects.f_19599_) {
            event.setResult(Event.Result.DENY);
        }
    }

    // Server side: strip any Mining Fatigue that a player still has at the end of a tick.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void clearExisting(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in two phases; checking only END removes the effect once, after
        // anything added during the tick.
        if (event.phase == TickEvent.Phase.END
                && !event.player.m_9236_().f_46443_
                && event.player.m_21023_(MobEffects.f_19599_)) {
            // Removes fatigue the deny listener did not block, whatever its source.
            event.player.m_21195_(MobEffects.f_19599_);
        }
    }

}
