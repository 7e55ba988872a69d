/*
 * Blocks natural spawns in Level.f_46428_ of mobs whose m_19880_ collection holds TAG. A spawn is
 * blocked when it sits at a depth that does not match the mob's depth tag, or when it is near or
 * visible to a player. finalizeSpawn passes the level's player list to apply, which respects
 * earlier cancellations and delegates to shouldBlock. Both apply and shouldBlock are public, so a
 * caller can supply any player list.
 */
package de.obnevio.hostilespawntuning;

import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HostileSpawnTuning.MOD_ID)
public final class CaveSpawnGuard {
    public static final String TAG = "codex_cave_extra";

    public static String depthTag(int tier) {
        return "codex_cave_depth_" + tier;
    }

    /**
     * The tier is the number of whole hundreds below zero, capped at 5, and it is 0 outside
     * -100..-512. For example, y -100 and -199 give 1, -450 gives 4, -512 gives 5, and both -99
     * and -513 give 0.
     */
    public static int depthTier(int y) {
        return y <= -100 && y >= -512 ? Math.min(5, -y / 100) : 0;
    }

    /**
     * A mob is misplaced when it carries any depth tag 1 to 5 whose tier differs from the tier of
     * its m_146904_ value. A mob with no depth tag never counts as misplaced, and one carrying two
     * different depth tags always does.
     */
    public static boolean wrongDepth(Mob mob) {
        for (int tier = 1; tier <= 5; tier++)
            if (mob.m_19880_().contains(depthTag(tier)) && depthTier(mob.m_146904_()) != tier) return true;
        return false;
    }

    private CaveSpawnGuard() {}

    public static boolean shouldBlock(Mob mob, MobSpawnType reason, List<? extends Player> players) {
        // Every other spawn reason, untagged mobs and other dimensions pass through unchanged; the
        // depth check runs before any player scan.
        if (reason != MobSpawnType.NATURAL || !mob.m_19880_().contains(TAG) || mob.m_9236_().m_46472_() != Level.f_46428_) return false;
        if (wrongDepth(mob)) return true;
        for (Player player : players) {
            // Players for which m_5833_ is true or m_6084_ is false are ignored.
            if (player.m_5833_() || !player.m_6084_()) continue;
            // The value is compared against squared radii, so no square root is taken. Under 32
            // always blocks; from 32 up to 128 blocks only when m_142582_ holds for this mob.
            // Beyond 128 a player has no effect.
            double distance = player.m_20280_(mob);
            if (distance < 32.0 * 32.0) return true;
            if (distance <= 128.0 * 128.0 && player.m_142582_(mob)) return true;
        }
        return false;
    }

    public static void apply(MobSpawnEvent.FinalizeSpawn event, List<? extends Player> players) {
        if (!event.isSpawnCancelled() && shouldBlock(event.getEntity(), event.getSpawnType(), players)) event.setSpawnCancelled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void finalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        apply(event, event.getLevel().m_6018_().m_6907_());
    }
}
