/*
 * Holds which ore a surface cluster uses and how it is read from data: the codec accepts only
 * "diamond", "gold" or "lapis", returns an error result naming any other string, and lets a
 * missing "ore" field default to "diamond".
 */
package de.obnevio.cavediamonds;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record SurfaceOreConfiguration(String ore) implements FeatureConfiguration {
    /**
     * Matches the value the codec supplies when the field is absent; the record constructor itself
     * checks nothing.
     */
    public static final SurfaceOreConfiguration DIAMOND = new SurfaceOreConfiguration("diamond");
    private static final Codec<String> ORE = Codec.STRING.comapFlatMap(s -> s.equals("diamond") || s.equals("gold") || s.equals("lapis")
            ? DataResult.success(s) : DataResult.error(() -> "Unknown surface ore: " + s), s -> s);
    public static final Codec<SurfaceOreConfiguration> CODEC = RecordCodecBuilder.create(i -> i.group(
            ORE.optionalFieldOf("ore", "diamond").forGetter(SurfaceOreConfiguration::ore)
    ).apply(i, SurfaceOreConfiguration::new));
}
