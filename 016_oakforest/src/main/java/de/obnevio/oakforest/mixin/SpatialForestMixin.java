/*
 * Gives each MultiNoiseBiomeSource its own SpatialForest and hooks the start of getNoiseBiome.
 * When enabled with a nonzero radius, it first gets the unmodified biome from m_203407_ with
 * BASELINE set, which makes both this hook and OverworldForestMixin's redirect step aside. The
 * SpatialForest's expand then builds the returned biome from the position, a sampler, that biome
 * and a lookup for other coordinates.
 */
package de.obnevio.oakforest.mixin;

import de.obnevio.oakforest.OakForest;
import de.obnevio.oakforest.SpatialForest;
import de.obnevio.oakforest.SpatialForestOwner;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MultiNoiseBiomeSource.class, priority = 500)
public abstract class SpatialForestMixin implements SpatialForestOwner {
    /**
     * One cache per biome source instance, reached through SpatialForestOwner.
     */
    @Unique
    private final SpatialForest oakforest$spatial = new SpatialForest();

    @Override
    public SpatialForest oakforest$cache() {
        return oakforest$spatial;
    }

    @Inject(method = "getNoiseBiome(IIILnet/minecraft/world/level/biome/Climate$Sampler;)Lnet/minecraft/core/Holder;",
            at = @At("HEAD"), cancellable = true, require = 1)
    private void oakforest$edge(int x, int y, int z, Climate.Sampler sampler, CallbackInfoReturnable<Holder<Biome>> ci) {
        if (!OakForest.enabled || OakForest.BASELINE.get() || OakForest.radius == 0) {
            return;
        }

        MultiNoiseBiomeSource source = (MultiNoiseBiomeSource) (Object) this;

        OakForest.BASELINE.set(true);
        Holder<Biome> original;
        try {
            original = source.m_203407_(x, y, z, sampler);
        } finally {
            // Clearing in finally keeps a throwing lookup from leaving later calls in baseline
            // mode.
            OakForest.BASELINE.remove();
        }

        // WORLD_SAMPLER wins when set; otherwise the caller's sampler is used.
        Climate.Sampler stable = OakForest.WORLD_SAMPLER.get();
        if (stable == null) {
            stable = sampler;
        }
        // The lambda below needs an effectively final variable to capture.
        Climate.Sampler baseline = stable;
        // setReturnValue cancels the original method; the lambda lets expand query other
        // coordinates with the same sampler.
        ci.setReturnValue(oakforest$spatial.expand(x, y, z, baseline, original,
                (a, b, c) -> source.m_203407_(a, b, c, baseline)));
    }
}
