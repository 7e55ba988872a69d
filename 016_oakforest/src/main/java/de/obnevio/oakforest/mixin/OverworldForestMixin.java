/*
 * Redirects the inland step inside the overworld builder's addBiomes. When the mod is enabled,
 * BASELINE is not set and padding is positive, the inland pairs from m_202215_ are gathered into a
 * list. ForestClimate.expand then widens them by the padding, and the result goes to the original
 * sink. Otherwise the inland step runs unchanged.
 */
package de.obnevio.oakforest.mixin;

import com.mojang.datafixers.util.Pair;

import de.obnevio.oakforest.ForestClimate;
import de.obnevio.oakforest.OakForest;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.OverworldBiomeBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(OverworldBiomeBuilder.class)
public abstract class OverworldForestMixin {
    @Shadow
    private void m_187215_(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> sink) {
        // Mixin swaps in the target method for this shadow body, so this line never runs.
        throw new AssertionError();
    }

    @Redirect(method = "addBiomes", require = 1, at = @At(value = "INVOKE", target =
            "Lnet/minecraft/world/level/biome/OverworldBiomeBuilder;addInlandBiomes(Ljava/util/function/Consumer;)V"))
    private void oakforest$inland(OverworldBiomeBuilder self, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> sink) {
        // If any of these conditions holds, the sink is passed straight through and no list is
        // built.
        if (!OakForest.enabled || OakForest.BASELINE.get() || OakForest.padding <= 0) {
            m_187215_(sink);
            return;
        }
        ArrayList<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> entries = new ArrayList<>();
        // Collecting first lets expand see every inland pair at once before any reach the sink.
        m_187215_(entries::add);
        ForestClimate.expand(entries, OakForest.padding).forEach(sink);
    }
}
