/*
 * Mixin accessor that lets other code run the builder's addBiomes through oakforest$collect,
 * passing a consumer that receives the climate point and biome key pairs it produces.
 */
package de.obnevio.oakforest.mixin;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.OverworldBiomeBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the private {@link OverworldBiomeBuilder#addBiomes} method.
 */
@Mixin(OverworldBiomeBuilder.class)
public interface BiomeBuilderAccess {
    /**
     * Casting an OverworldBiomeBuilder to this interface and calling oakforest$collect invokes
     * addBiomes on that builder.
     */
    @Invoker("addBiomes")
    void oakforest$collect(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> sink);
}
