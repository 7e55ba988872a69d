/*
 * Passes the portal block position to NetherPortalMemory whenever handleInsidePortal runs for a
 * server player, before vanilla continues.
 */
package de.obnevio.brewingnotes.mixin;

import de.obnevio.brewingnotes.NetherPortalMemory;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class PortalMemoryMixin {

    @Inject(method = "handleInsidePortal", at = @At("HEAD"))
    private void brewingnotes$remember(BlockPos pos, CallbackInfo ci) {
        // The cast through Object lets the compiler accept the instanceof test, since the mixin
        // class itself is unrelated to ServerPlayer.
        if ((Object) this instanceof ServerPlayer player) NetherPortalMemory.record(player, pos);
    }
}
