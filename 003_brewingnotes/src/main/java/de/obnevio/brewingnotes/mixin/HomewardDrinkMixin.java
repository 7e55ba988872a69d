/*
 * Changes how Homeward drinks behave as potions. When a server player finishes drinking one,
 * HomewardTravel.drink decides the outcome. A false result returns the stack untouched, so the
 * rest of the vanilla method never runs. The drink's tooltip is replaced by a single aqua
 * description line.
 */
package de.obnevio.brewingnotes.mixin;

import de.obnevio.brewingnotes.HomewardPotion;
import de.obnevio.brewingnotes.HomewardTravel;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PotionItem.class)
public abstract class HomewardDrinkMixin {

    @Inject(method = "finishUsingItem", at = @At("HEAD"), cancellable = true)
    private void brewingnotes$return(ItemStack stack, Level level, LivingEntity user, CallbackInfoReturnable<ItemStack> cir) {
        // Clients and non-player users skip the check and fall through to vanilla handling, as
        // does a true result from drink.
        if (HomewardPotion.isDrink(stack) && user instanceof ServerPlayer player && !HomewardTravel.drink(player)) {
            cir.setReturnValue(stack);
        }
    }

    @Inject(method = "appendHoverText", at = @At("HEAD"), cancellable = true)
    private void brewingnotes$description(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag, CallbackInfo ci) {
        if (HomewardPotion.isDrink(stack)) {
            lines.add(Component.m_237115_("brewing_notes.homeward_description").m_130940_(ChatFormatting.AQUA));
            // Cancelling stops vanilla from appending its usual potion lines after the
            // description.
            ci.cancel();
        }
    }
}
