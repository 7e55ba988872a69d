/*
 * Vetoes brewing-stand mixes for this mod's potions before vanilla looks them up. Each potion
 * class's blockMix gets the input bottle and the ingredient. The first one that returns true
 * forces hasMix to false, and the later checks are skipped.
 */
package de.obnevio.brewingnotes.mixin;

import de.obnevio.brewingnotes.HomewardPotion;
import de.obnevio.brewingnotes.LightfootPotion;
import de.obnevio.brewingnotes.RenewalPotion;
import de.obnevio.brewingnotes.SmallPotion;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PotionBrewing.class)
public abstract class HomewardMixGuardMixin {

    @Inject(method = "hasMix", at = @At("HEAD"), cancellable = true)
    private static void brewingnotes$drinkOnly(ItemStack input, ItemStack ingredient, CallbackInfoReturnable<Boolean> cir) {
        // When none of them object, vanilla's own mix lookup decides.
        if (HomewardPotion.blockMix(input, ingredient) || SmallPotion.blockMix(input, ingredient) || LightfootPotion.blockMix(input, ingredient) || RenewalPotion.blockMix(input, ingredient)) cir.setReturnValue(false);
    }
}
