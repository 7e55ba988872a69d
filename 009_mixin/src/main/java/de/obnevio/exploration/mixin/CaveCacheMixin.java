/*
 * Makes the minimap's check on whether to use world-map cave chunks always return false,
 * cancelling the original method at its start so its body never runs.
 */
package de.obnevio.exploration.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "xaero.common.mods.SupportMods", remap = false)
public class CaveCacheMixin {

    @Inject(method = "shouldUseWorldMapCaveChunks", at = @At("HEAD"), cancellable = true)
    private void exploration$nativeCaves(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(false);
    }
}
