/*
 * Removes one specific mob effect from non-player living entities when they join a level for which
 * m_5776_ is false. The join handler runs at lowest priority, only filters the event, and then
 * delegates to the public cleanLegacy check, which other code can also call directly.
 */
package de.obnevio.hostilespawntuning;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HostileSpawnTuning.MOD_ID)
public final class AbyssStrengthGuard {
    public static void cleanLegacy(LivingEntity entity) {
        // Players are never changed, whatever effects they carry.
        if (entity instanceof Player) return;
        MobEffectInstance strength = entity.m_21124_(MobEffects.f_19600_);
        // Only an exact match is removed: m_19564_ must equal 1, m_19557_ must lie from 24001 to
        // 1000000, and m_19571_ must be false. A value of exactly 24000 is kept, as is any
        // instance with a different m_19564_.
        if (strength != null && strength.m_19564_() == 1 && strength.m_19557_() > 24000 && strength.m_19557_() <= 1000000 && !strength.m_19571_())
            entity.m_21195_(MobEffects.f_19600_);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void joined(EntityJoinLevelEvent e) {
        if (!e.getLevel().m_5776_() && e.getEntity() instanceof LivingEntity living) cleanLegacy(living);
    }
}
