/*
 * Replaces the enchanting table's isValidBookShelf check with FreerBookshelves.validShelf.
 */
package de.obnevio.freerbookshelves.mixin;

import de.obnevio.freerbookshelves.FreerBookshelves;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EnchantmentTableBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentTableBlock.class)
public abstract class ShelfRulesMixin {
    @Inject(method = "isValidBookShelf", at = @At("HEAD"), cancellable = true, require = 1)
    private static void freerbookshelves$placement(Level level, BlockPos table, BlockPos offset, CallbackInfoReturnable<Boolean> ci) {
        // The return value is set on every call, so the injection at HEAD cancels the method and
        // its own body never runs; require = 1 makes loading fail if the injection finds no
        // target.
        ci.setReturnValue(FreerBookshelves.validShelf(level, table, offset));
    }
}
