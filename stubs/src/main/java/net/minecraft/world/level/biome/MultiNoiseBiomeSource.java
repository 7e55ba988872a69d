// Stand-in for Minecraft's MultiNoiseBiomeSource: the biome whose climate point fits the sampled climate best.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.Holder;

public class MultiNoiseBiomeSource {
    private final List<Pair<Climate.ParameterPoint, Holder<Biome>>> parameters;

    public MultiNoiseBiomeSource(List<Pair<Climate.ParameterPoint, Holder<Biome>>> parameters) {
        this.parameters = List.copyOf(parameters);
    }

    /** Stand-in only: the overworld's source, its points built by OverworldBiomeBuilder as a new world does. */
    public static MultiNoiseBiomeSource overworld() {
        final var points = new ArrayList<Pair<Climate.ParameterPoint, Holder<Biome>>>();
        new OverworldBiomeBuilder().addBiomes(p -> points.add(Pair.of(p.getFirst(), new Holder.Reference<>(p.getSecond(), new Biome()))));
        return new MultiNoiseBiomeSource(points);
    }

    /** The biome at a quart position: the first point closest to the sampled climate. */
    public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) {
        final var climate = sampler.sample(x, y, z);
        Pair<Climate.ParameterPoint, Holder<Biome>> best = null;
        for (var p : parameters)
            if (best == null || p.getFirst().fitness(climate) < best.getFirst().fitness(climate)) best = p;
        return best.getSecond();
    }
}
