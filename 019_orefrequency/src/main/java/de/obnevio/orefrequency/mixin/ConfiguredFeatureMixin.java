/*
 * Hooks the start of every configured feature placement and, for features that OreRules counts as
 * ore, cancels about 15 in 100 of them. Other features place normally.
 */
package de.obnevio.orefrequency.mixin;

import de.obnevio.orefrequency.OreRules;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ConfiguredFeature.class)
public abstract class ConfiguredFeatureMixin {
    /**
     * The require = 1 setting makes Mixin fail at load if place cannot be hooked, instead of
     * running without the filter.
     */
    @Inject(method = "place", at = @At("HEAD"), cancellable = true, require = 1)
    private void orefrequency$filter(WorldGenLevel world, ChunkGenerator generator, RandomSource random,
                                     BlockPos position, CallbackInfoReturnable<Boolean> cir) {
        // The cast goes through Object because the mixin class is not a ConfiguredFeature at
        // compile time.
        ConfiguredFeature<?, ?> feature = (ConfiguredFeature<?, ?>) (Object) this;
        // Because isOre runs first, keep() only draws from the random source for ore features, and
        // that source is the one place then uses.
        if (OreRules.isOre(ForgeRegistries.FEATURES.getKey(feature.f_65377_()), feature.f_65378_())
            && !OreRules.keep(random)) {
            // Setting a return value on this cancellable callback skips the original method, so
            // nothing is placed and place returns false.
            cir.setReturnValue(false);
        }
    }
}
