/*
 * Holds the server config spec for the retention percent and the quiet-pocket flag, plus the fixed
 * constants for SpawnDensity's noise. The readers fall back to 100 and true until the spec is
 * loaded. save clamps and persists the values sent from the settings screen.
 */
package de.obnevio.hostilespawntuning;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public final class SpawnSettings {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue PERCENT;
    public static final ForgeConfigSpec.BooleanValue QUIET;
    /**
     * Lattice corners lie every 96 units along x and z and every 64 units along y.
     */
    public static final int SECTION_HORIZONTAL = 96, SECTION_VERTICAL = 64;
    /**
     * QUIET_CORE is the lowest factor. Across noise from 0.30 to 0.48 (QUIET_THRESHOLD to
     * QUIET_THRESHOLD + QUIET_WIDTH), the factor ramps up to 1.
     */
    public static final double QUIET_CORE = 0.25, QUIET_THRESHOLD = 0.30, QUIET_WIDTH = 0.18;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Natural hostile spawns only. 100 = previous pack settings; spawners and existing mobs unaffected.");
        PERCENT = b.defineInRange("naturalHostilePercent", 100, 0, 100);
        QUIET = b.comment("Stable seed-based quiet pockets in covered Overworld caves; cores retain 25% of natural spawns.")
            .define("quietCaveSections", true);
        SPEC = b.build();
    }

    public static void register() { ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SPEC, "hostilespawntuning-server.toml"); }

    /**
     * Before loading, both readers return the same values as the defined defaults, so the spawn
     * handlers never read an unloaded value.
     */
    public static int percent() { return SPEC.isLoaded() ? PERCENT.get() : 100; }

    public static boolean quiet() { return !SPEC.isLoaded() || QUIET.get(); }

    /**
     * The percent is clamped to the same 0..100 range the spec defines before it is set, and then
     * the file is written.
     */
    public static void save(int percent, boolean quiet) { PERCENT.set(Math.max(0, Math.min(100, percent))); QUIET.set(quiet); SPEC.save(); }
}
