/*
 * Takes over the enchanting table when its item slot holds a rune. slotsChanged offers a single
 * priced option for an uncharged rune, and clickMenuButton charges the rune through
 * RuneService.charge instead of enchanting.
 */
package de.obnevio.obsidiananvil.mixin;

import de.obnevio.obsidiananvil.RuneItem;
import de.obnevio.obsidiananvil.RuneRules;
import de.obnevio.obsidiananvil.RuneService;

import java.util.Arrays;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {

    @Shadow @Final private Container f_39449_;
    @Shadow @Final private ContainerLevelAccess f_39450_;
    @Shadow @Final public int[] f_39446_;
    @Shadow @Final public int[] f_39447_;
    @Shadow @Final public int[] f_39448_;

    @Inject(method = "slotsChanged", at = @At("HEAD"), cancellable = true)
    private void obsidiananvil$runeOffers(Container container, CallbackInfo callback) {
        ItemStack stack = f_39449_.m_8020_(0);
        if (!(stack.m_41720_() instanceof RuneItem rune)) return;
        // All three shadowed arrays are cleared first, so a charged rune shows no option at all.
        Arrays.fill(f_39446_, 0);
        Arrays.fill(f_39447_, -1);
        Arrays.fill(f_39448_, -1);
        // EnchantmentScreenMixin checks the same cost before it sends the click.
        if (!rune.charged()) f_39446_[0] = RuneRules.CHARGE_LEVEL_COST;
        ((EnchantmentMenu) (Object) this).m_38946_();
        callback.cancel();
    }

    @Inject(method = "clickMenuButton", at = @At("HEAD"), cancellable = true)
    private void obsidiananvil$charge(
            Player player, int button, CallbackInfoReturnable<Boolean> callback) {
        ItemStack input = f_39449_.m_8020_(0);
        if (!RuneService.isRune(input)) return;
        // False is the answer for every rune click that does not end in a charge.
        callback.setReturnValue(false);
        EnchantmentMenu menu = (EnchantmentMenu) (Object) this;
        // Only button 0 is handled, and only when player.m_9236_().f_46443_ is false and m_6875_
        // passes for the player.
        if (button != 0 || player.m_9236_().f_46443_ || !menu.m_6875_(player)) return;
        ItemStack result = RuneService.charge(input, player);
        // An empty result from charge leaves the slot unchanged and the click refused.
        if (result.m_41619_()) return;
        // The charged rune replaces the input, the container is marked changed and the menu is
        // broadcast before the sound plays at the table.
        f_39449_.m_6836_(0, result);
        f_39449_.m_6596_();
        menu.m_38946_();
        f_39450_.m_39292_(
                (level, pos) -> level.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0F, 1.0F));
        callback.setReturnValue(true);
    }
}
