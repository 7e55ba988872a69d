/*
 * Cancels a share of natural spawns of EntityType.f_20526_ in the dimension Level.f_46428_ at cave
 * positions, deciding when the spawn is finalized. The handler runs at lowest priority and skips
 * spawns that another listener already cancelled. It tests eligibility from the mob's own level
 * and block position, then draws one random float from the level's random source to choose whether
 * to cancel. SpawnDensity reuses caveContext for its own cave test.
 */
package de.obnevio.hostilespawntuning;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HostileSpawnTuning.MOD_ID)
public final class CaveSlimeReduction {
    private CaveSlimeReduction() {}

    /**
     * A position counts as cave only when sky light is 0 and y is at least 5 below the heightmap
     * height. For example, with the ground at 64, y 59 qualifies and y 60 does not.
     */
    public static boolean caveContext(int y, int groundHeight, int skyLight, boolean overworld) {
        return overworld && skyLight == 0 && y < groundHeight - 4;
    }

    public static boolean eligible(Mob mob, MobSpawnType reason) {
        // The cheap type, reason and dimension checks come first, so the heightmap and light
        // lookups happen only for candidates.
        if (reason != MobSpawnType.NATURAL || mob.m_6095_() != EntityType.f_20526_ || mob.m_9236_().m_46472_() != Level.f_46428_) return false;
        Level level = mob.m_9236_();
        BlockPos pos = mob.m_20183_();
        return caveContext(
            pos.m_123342_(),
            level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_()),
            level.m_45517_(LightLayer.SKY, pos),
            true
        );
    }

    /**
     * The spawn is rejected whenever m_188501_ returns below 0.7F. For values uniform in [0,1),
     * that removes 70% of eligible spawns.
     */
    public static boolean reject(RandomSource random) {
        return random.m_188501_() < 0.7F;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void finalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Cancelled spawns are skipped, so a mob that is already rejected costs no lookups and no
        // random draw.
        if (!event.isSpawnCancelled() && eligible(event.getEntity(), event.getSpawnType())) {
            if (reject(event.getLevel().m_213780_())) event.setSpawnCancelled(true);
        }
    }
}
