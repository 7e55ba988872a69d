/*
 * Keeps a player's small flag in line with SmallPotion.SMALL on the server. The flag is set when
 * the effect is added or found during a tick, and cleared after the effect ends once the full-size
 * box has room.
 */
package de.obnevio.brewingnotes;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brewing_notes")
public final class ShrinkService {
    public static boolean small(Player player) {
        return player instanceof ShrinkAccess access && access.brewingnotes$isSmall();
    }

    public static boolean canGrow(Player player) {
        // The full-size box at the player's position, grown by 1.0E-7, must pass m_45756_.
        AABB body = Player.f_36088_.m_20393_(player.m_20182_()).m_82406_(1.0E-7);
        return player.m_9236_().m_45756_(player, body);
    }

    public static void update(Player player) {
        if (player.m_9236_().f_46443_ || !player.m_6084_()) {
            return;
        }

        // This cast throws for a Player that does not implement ShrinkAccess, unlike the
        // instanceof check in small.
        ShrinkAccess access = (ShrinkAccess) player;
        if (player.m_21023_(SmallPotion.SMALL.get())) {
            if (!access.brewingnotes$isSmall()) {
                access.brewingnotes$setSmall(true);
            }
        } else if (access.brewingnotes$isSmall()) {
            if (canGrow(player)) {
                access.brewingnotes$setSmall(false);
            } else if (player.f_19797_ % 40 == 0) {
                player.m_5661_(Component.m_237115_("brewing_notes.wait_to_grow"), true);
            }
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            update(event.player);
        }
    }

    @SubscribeEvent
    public static void added(MobEffectEvent.Added event) {
        // Sets the flag at once instead of waiting for the next END tick.
        if (event.getEntity() instanceof Player player && !player.m_9236_().f_46443_
                && event.getEffectInstance().m_19544_() == SmallPotion.SMALL.get()) {
            ((ShrinkAccess) player).brewingnotes$setSmall(true);
        }
    }
}
