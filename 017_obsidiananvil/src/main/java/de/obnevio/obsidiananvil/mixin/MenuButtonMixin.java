/*
 * Intercepts clickMenuButton on every container menu. Button 100 on a menu implementing
 * RuneSelectionAccess, such as the anvil menu extended by AnvilUpgradeMixin, is answered by its
 * cycle and the normal handling is skipped. All other clicks pass through unchanged.
 */
package de.obnevio.obsidiananvil.mixin;

import de.obnevio.obsidiananvil.RuneSelectionAccess;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerMenu.class)
public abstract class MenuButtonMixin {
    // Button id 100 cycles the selection on menus that support it
    @Inject(method = "clickMenuButton", at = @At("HEAD"), cancellable = true)
    private void obsidiananvil$select(
            Player player, int button, CallbackInfoReturnable<Boolean> callback) {
        if (button != 100 || !(this instanceof RuneSelectionAccess access)) return;
        callback.setReturnValue(access.obsidiananvil$cycle(player));
    }
}
