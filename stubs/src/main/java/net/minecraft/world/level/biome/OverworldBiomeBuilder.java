// Stand-in for Minecraft's OverworldBiomeBuilder: the overworld's climate points and their biomes.
package net.minecraft.world.level.biome;

import java.util.function.Consumer;

import com.mojang.datafixers.util.Pair;

import net.minecraft.resources.ResourceKey;

public final class OverworldBiomeBuilder {
    private static final Climate.Parameter FULL = new Climate.Parameter(-10000, 10000);

    /** Every overworld climate point with its biome. */
    public void addBiomes(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> sink) {
        m_187215_(sink);
    }

    /**
     * The inland biomes. The stand-in's plain table: cold and dry is plains, cold and humid is
     * forest, warm is desert, over every value of the other axes.
     */
    private void m_187215_(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> sink) {
        add(sink, -10000, 0, -10000, 0, Biomes.f_48202_);
        add(sink, -10000, 0, 0, 10000, Biomes.f_48205_);
        add(sink, 0, 10000, -10000, 10000, Biomes.DESERT);
    }

    private static void add(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> sink, long t0, long t1, long h0, long h1, ResourceKey<Biome> biome) {
        sink.accept(Pair.of(new Climate.ParameterPoint(new Climate.Parameter(t0, t1), new Climate.Parameter(h0, h1), FULL, FULL, FULL, FULL, 0), biome));
    }
}
