// Stand-in for Minecraft's Biome: its climate and spawn lists, which Forge's biome modifiers may change.
package net.minecraft.world.level.biome;

import java.util.Map;

import net.minecraftforge.common.world.ModifiableBiomeInfo;

public class Biome {
    private final float temperature;
    private final boolean precipitation;
    private final ModifiableBiomeInfo info;

    public Biome() {
        this(0.8F, true);
    }

    /** Stand-in only: a biome of that base temperature, with or without rain and snow. */
    public Biome(float temperature, boolean precipitation) {
        this(temperature, precipitation, new MobSpawnSettings(Map.of()));
    }

    /** Stand-in only: a biome with these spawn lists. */
    public Biome(MobSpawnSettings spawns) {
        this(0.8F, true, spawns);
    }

    private Biome(float temperature, boolean precipitation, MobSpawnSettings spawns) {
        this.temperature = temperature;
        this.precipitation = precipitation;
        info = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(spawns));
    }

    /** The base temperature. */
    public float m_47554_() {
        return temperature;
    }

    /** Whether it rains or snows. */
    public boolean m_264473_() {
        return precipitation;
    }

    public ModifiableBiomeInfo modifiableBiomeInfo() {
        return info;
    }
}
