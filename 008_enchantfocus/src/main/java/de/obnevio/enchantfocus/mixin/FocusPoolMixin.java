/*
 * Runs the result of EnchantmentHelper.getAvailableEnchantmentResults through FocusService.filter.
 * The filter reads the thread-local set by FocusService.select, so the candidate pool narrows only
 * during a roll started from FocusMenuMixin. Callers outside select get the original list back.
 */
package de.obnevio.enchantfocus.mixin;

import de.obnevio.enchantfocus.FocusService;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Narrows the candidate pool while a focused roll is active.
 */
@Mixin(EnchantmentHelper.class)
public class FocusPoolMixin {

    @Inject(method = "getAvailableEnchantmentResults", at = @At("RETURN"), cancellable = true)
    private static void enchantfocus$filter(final int level, final ItemStack stack, final boolean treasure,
            final CallbackInfoReturnable<List<EnchantmentInstance>> cir) {
        // In NORMAL the same list comes back; in a focused mode it is a new ArrayList, which is
        // empty if every candidate is rejected.
        cir.setReturnValue(FocusService.filter(cir.getReturnValue()));
    }
}
