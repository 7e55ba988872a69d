/*
 * Thins natural monster spawns at finalization by a retention fraction taken from SpawnSettings.
 * In cave positions, when quiet mode is on, fixed seed-derived pockets lower that fraction
 * further. quietFactor builds smooth 3D value noise from hashed lattice corners on cells of
 * SECTION_HORIZONTAL by SECTION_VERTICAL, then maps it to a factor between QUIET_CORE and 1.
 * retention multiplies that factor by the percent, and finalizeSpawn cancels with probability one
 * minus the result.
 */
package de.obnevio.hostilespawntuning;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HostileSpawnTuning.MOD_ID)
public final class SpawnDensity {
    // SplitMix64 finalizer: scrambles a 64-bit value into a well-distributed hash
    private static long mix(long x) {
        x = (x ^ x >>> 30) * 0xbf58476d1ce4e5b9L;
        x = (x ^ x >>> 27) * 0x94d049bb133111ebL;
        return x ^ x >>> 31;
    }

    /**
     * Each corner hashes the seed together with separately mixed, scaled coordinates, so a given
     * seed and corner always yield the same value. Keeping the top 53 bits and multiplying by
     * 2^-53 gives a double in [0,1).
     */
    private static double corner(long seed, int x, int y, int z) {
        return (mix(seed ^ mix(x * 73428767L) ^ mix(y * 912931L) ^ mix(z * 438289L)) >>> 11) * (1.0 / (1L << 53));
    }

    /**
     * Cubic smoothstep, 3t² - 2t³. It maps 0, 0.5 and 1 to themselves and has zero slope at both
     * ends, so the noise has no creases at cell borders.
     */
    private static double smooth(double x) { return x * x * (3 - 2 * x); }

    private static double lerp(double a, double b, double t) { return a + (b - a) * t; }

    public static double quietFactor(long seed, double x, double y, double z) {
        double gx = x / SpawnSettings.SECTION_HORIZONTAL, gy = y / SpawnSettings.SECTION_VERTICAL, gz = z / SpawnSettings.SECTION_HORIZONTAL;
        // Math.floor is used rather than a cast so negative coordinates land in the correct cell.
        // For example, gy -0.25 gives cell -1 with fraction 0.75, where a cast would give cell 0.
        int ix = (int) Math.floor(gx), iy = (int) Math.floor(gy), iz = (int) Math.floor(gz);
        double tx = smooth(gx - ix), ty = smooth(gy - iy), tz = smooth(gz - iz);
        // Trilinear blend of the eight surrounding corners. Corners are paired along x, then
        // blended along y to give one value per z face (a and b), and those two are finally
        // blended along z.
        double a = lerp(lerp(corner(seed, ix, iy, iz), corner(seed, ix + 1, iy, iz), tx),
            lerp(corner(seed, ix, iy + 1, iz), corner(seed, ix + 1, iy + 1, iz), tx), ty);
        double b = lerp(lerp(corner(seed, ix, iy, iz + 1), corner(seed, ix + 1, iy, iz + 1), tx),
            lerp(corner(seed, ix, iy + 1, iz + 1), corner(seed, ix + 1, iy + 1, iz + 1), tx), ty);
        double noise = lerp(a, b, tz);
        // Noise at or below 0.30 gives t 0, and noise at or above 0.48 gives t 1. For example,
        // noise 0.39 gives t 0.5, smoothed to 0.5, and a factor of 0.25 + 0.75 × 0.5 = 0.625. The
        // lowest-noise spots are therefore the cores that keep 25%.
        double t = Math.max(0.0, Math.min(1.0, (noise - SpawnSettings.QUIET_THRESHOLD) / SpawnSettings.QUIET_WIDTH));
        return SpawnSettings.QUIET_CORE + (1.0 - SpawnSettings.QUIET_CORE) * smooth(t);
    }

    public static boolean eligible(Mob mob, MobSpawnType reason) {
        return reason == MobSpawnType.NATURAL && mob.m_6095_().m_20674_() == MobCategory.MONSTER;
    }

    public static boolean cave(Mob mob) {
        Level l = mob.m_9236_();
        BlockPos p = mob.m_20183_();
        return CaveSlimeReduction.caveContext(p.m_123342_(), l.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, p.m_123341_(), p.m_123343_()),
            l.m_45517_(LightLayer.SKY, p), l.m_46472_() == Level.f_46428_);
    }

    public static double retention(int percent, boolean quiet, boolean cave, long seed, double x, double y, double z) {
        // The percent is clamped to 0..100 before scaling. The noise factor applies only when
        // quiet mode is on and the position is a cave. For example, percent 80 in a quiet core
        // gives 0.8 × 0.25 = 0.2.
        return Math.max(0, Math.min(100, percent)) / 100.0 * (quiet && cave ? quietFactor(seed, x, y, z) : 1.0);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void finalizeSpawn(MobSpawnEvent.FinalizeSpawn e) {
        Mob m = e.getEntity();
        // The handler leaves alone spawns that are already cancelled, are not natural, are not
        // monsters, or whose level is not a ServerLevel. The pattern variable supplies both the
        // seed (m_7328_) and the random source.
        if (e.isSpawnCancelled() || !eligible(m, e.getSpawnType()) || !(m.m_9236_() instanceof ServerLevel l)) return;
        double keep = retention(SpawnSettings.percent(), SpawnSettings.quiet(), cave(m), l.m_7328_(), m.m_20185_(), m.m_20186_(), m.m_20189_());
        // With keep at 1 or above, no random draw is made. Otherwise a draw from f_46441_'s
        // m_188500_ at or above keep cancels the spawn. For uniform draws, a keep of 0.2 cancels
        // about 80%.
        if (keep < 1 && l.f_46441_.m_188500_() >= keep) e.setSpawnCancelled(true);
    }
}
