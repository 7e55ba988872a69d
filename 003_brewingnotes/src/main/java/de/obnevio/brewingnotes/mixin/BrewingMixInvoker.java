/*
 * Mixin invoker that gives static access to PotionBrewing's addMix, taking a source potion, an
 * ingredient item and a result potion. The mixin replaces the body, so the AssertionError is
 * reached only if the invoker is not applied.
 */
package de.obnevio.brewingnotes.mixin;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PotionBrewing.class)
public interface BrewingMixInvoker {
    @Invoker("addMix")
    static void brewingnotes$addMix(Potion from, Item ingredient, Potion to) { throw new AssertionError(); }
}
