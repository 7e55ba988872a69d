// Stand-in for Minecraft's Biome: a biome, known here only by its key.
package net.minecraft.world.level.biome;

public class Biome {
    private final float temperature;
    private final boolean precipitation;

    public Biome() {
        this(0.8F, true);
    }

    /** Stand-in only: a biome of that base temperature, with or without rain and snow. */
    public Biome(float temperature, boolean precipitation) {
        this.temperature = temperature;
        this.precipitation = precipitation;
    }

    /** The base temperature. */
    public float m_47554_() {
        return temperature;
    }

    /** Whether it rains or snows. */
    public boolean m_264473_() {
        return precipitation;
    }
}
