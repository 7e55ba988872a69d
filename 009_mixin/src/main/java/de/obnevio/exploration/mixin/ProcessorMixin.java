/*
 * At the end of each client tick, compares the discovery revision with the last one this processor
 * saw. When they differ, it sets toResetImage and records the new revision, so each revision
 * change raises the flag once, not on every tick.
 */
package de.obnevio.exploration.mixin;

import de.obnevio.exploration.ClientDiscovery;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "xaero.common.minimap.MinimapProcessor", remap = false)
public class ProcessorMixin {

    @Shadow
    private boolean toResetImage;

    @Unique
    private long exploration$revision = Long.MIN_VALUE;

    @Inject(method = "onClientTick", at = @At("TAIL"))
    private void exploration$refresh(final CallbackInfo info) {
        final long revision = ClientDiscovery.revision();
        if (revision == this.exploration$revision) return;
        this.toResetImage = true;
        this.exploration$revision = revision;
    }
}
