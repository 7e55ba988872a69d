/*
 * Keeps one effect, identified by its registry id, off living entities: one handler refuses it
 * when it would be applied, and a per-tick handler removes it from entities that still carry it.
 * The two static handlers share only the ROTTEN id.
 */
package dev.steve97.gears.balancefix;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("gearsbalancefix")
@Mod.EventBusSubscriber(modid = "gearsbalancefix")
public final class BalanceFix {
    /**
     * The effect is matched by registry id, so no class from the defining mod is referenced.
     */
    private static final ResourceLocation ROTTEN = new ResourceLocation("born_in_chaos_v1", "rotten_smell");

    // Deny the effect before it can be applied
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void prevent(final net.minecraftforge.event.entity.living.MobEffectEvent.Applicable event) {
        // Lowest priority makes this listener run after the others, so its DENY replaces any
        // result they set.
        if (ROTTEN.equals(net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(event.getEffectInstance().m_19544_()))) {
            event.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);
        }
    }

    // Server side only: strip the effect from entities that already have it
    @SubscribeEvent
    public static void removeExisting(final net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent event) {
        final LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        // This lookup runs every tick; if the id is not registered, effect is null and nothing is
        // removed.
        final MobEffect effect = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getValue(ROTTEN);
        if (effect != null && entity.m_21023_(effect)) entity.m_21195_(effect);
    }
}
