/*
 * Checks that one mob effect, looked up by id in the Forge effect registry, is refused: adding it
 * normally fails while another effect is still accepted. If the effect is forced on, it must be
 * removed by the next server tick.
 */
package dev.steve97.gears.balancefix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

class BalanceFixTest {
    private static final MinecraftServer SERVER = Main.boot();
    private static final MobEffect ROTTEN = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "rotten_smell"));

    @Test
    void rottenSmellIsDeniedOnApplication() {
        final var server = SERVER;
        // An anonymous subclass is used to get a plain living entity in the overworld.
        final var mob = new LivingEntity(null, server.overworld()) {};
        assertFalse(mob.m_7292_(new MobEffectInstance(ROTTEN, 200)));
        // A different effect is still accepted, so only the looked-up effect is refused.
        assertTrue(mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200)));
    }

    @Test
    void rottenSmellAlreadyOnIsRemovedOnTheNextServerTick() {
        final var server = SERVER;
        final var mob = new LivingEntity(null, server.overworld()) {};
        // The entity is added to the world so that the server tick reaches it.
        server.overworld().m_7967_(mob);
        // forceEffect puts the effect on past the refusal checked above.
        mob.forceEffect(new MobEffectInstance(ROTTEN, 200));
        server.tick();
        assertFalse(mob.m_21023_(ROTTEN));
    }
}
