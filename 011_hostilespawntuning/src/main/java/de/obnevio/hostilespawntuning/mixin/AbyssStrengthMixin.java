/*
 * Turns another mod's entity-join handler into a no-op by cancelling it on entry; @Pseudo allows
 * targeting that class by name alone.
 */
package de.obnevio.hostilespawntuning.mixin;

import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Full override of MFA's onEntitySpawn: cancelled at HEAD, so Depth Strength never applies. */
@Pseudo
@Mixin(targets = "net.thathitmann.madeforabyss.event.ModEvents", remap = false)
public abstract class AbyssStrengthMixin {

    /**
     * require = 1 makes the mixin fail loudly when onEntitySpawn is not found, rather than
     * skipping it.
     */
    @Inject(method = "onEntitySpawn", at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private static void noDepthStrength(EntityJoinLevelEvent event, CallbackInfo ci) {
        ci.cancel();
    }
}
