/*
 * Checks that a player refuses effect f_19599_ through m_7292_, while f_19600_, and f_19599_ on a
 * non-player entity, are still accepted.
 */
package de.obnevio.miningfatigueguard;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

class NoMiningFatigueGuardTest {
    @Test
    void miningFatigueIsDeniedForPlayersOnly() {
        final var server = Main.boot();
        final var player = server.player();
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200)));
        assertFalse(player.m_21023_(MobEffects.f_19599_));
        assertTrue(player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200)));

        // An anonymous LivingEntity subclass with no entity type gives a non-player living entity
        // for the contrast.
        final var mob = new LivingEntity(null, server.overworld()) {};
        assertTrue(mob.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200)));
    }

    @Test
    void fatigueStillOnAPlayerIsRemovedAtTheEndOfItsTick() {
        final var server = Main.boot();
        final var player = server.player();
        // forceEffect puts f_19599_ on the player without going through m_7292_. One server tick
        // must then remove it and leave f_19600_.
        player.forceEffect(new MobEffectInstance(MobEffects.f_19599_, 200));
        player.forceEffect(new MobEffectInstance(MobEffects.f_19600_, 200));
        server.tick();
        assertFalse(player.m_21023_(MobEffects.f_19599_));
        assertTrue(player.m_21023_(MobEffects.f_19600_));
    }
}
