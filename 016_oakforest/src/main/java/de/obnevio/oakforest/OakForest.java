/*
 * Serves as the Forge mod entry point. A static block builds the config spec, and the constructor
 * registers it as a common config and listens for config events. Each load or reload copies the
 * config values into volatile static fields, which other code reads. Two thread-locals hold
 * per-thread state that other code can set and read.
 */
package de.obnevio.oakforest;

import net.minecraft.world.level.biome.Climate;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("oakforest")
public final class OakForest {
    private static final ForgeConfigSpec SPEC;
    private static final ForgeConfigSpec.BooleanValue ENABLED;
    private static final ForgeConfigSpec.DoubleValue PADDING;
    private static final ForgeConfigSpec.IntValue RADIUS;

    /**
     * These defaults apply until the first config event arrives.
     */
    public static volatile double padding = 0.15;
    public static volatile boolean enabled = false;
    public static volatile int radius = 24;
    /**
     * SpatialForest sets this while it samples unmodified biomes, and its expand returns the
     * original biome while it is true.
     */
    public static final ThreadLocal<Boolean> BASELINE = ThreadLocal.withInitial(() -> false);
    public static final ThreadLocal<Climate.Sampler> WORLD_SAMPLER = new ThreadLocal<>();

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        ENABLED = b.comment("Experimental and not accepted for gameplay. Disabled by default. Restart after changes.")
                .define("enabled", false);
        PADDING = b.comment("Climate-border extension into adjacent vanilla plains. NOT a geographic area multiplier.")
                .defineInRange("climatePadding", 0.15, 0.0, 0.5);
        // The upper bound of 24 matches the clamp in SpatialForest.expand.
        RADIUS = b.comment("V2: grow connected forest edges through plains by this many 4-block biome cells; restart required. Climate padding is historical and unused in V2.")
                .defineInRange("borderRadiusQuart", 24, 0, 24);
        SPEC = b.build();
    }

    public OakForest() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "oak-forest-expansion-common.toml");
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onConfig);
    }

    private void onConfig(ModConfigEvent e) {
        // Events for other specs are ignored, and so are unloading events, so the fields keep
        // their last loaded values.
        if (e.getConfig().getSpec() != SPEC || e instanceof ModConfigEvent.Unloading) {
            return;
        }
        padding = PADDING.get();
        enabled = ENABLED.get();
        radius = RADIUS.get();
    }
}
