/*
 * Extends the enchanting table menu with a focus mode kept in an extra DataSlot. A click on button
 * ids 111..113 sets or clears the mode and reruns m_6199_ on the input container. While
 * getEnchantmentList rolls offers, its selectEnchantment call goes through FocusService.select
 * with the current mode, which is what makes FocusPoolMixin narrow the pool. After slotsChanged,
 * and only when a focus is set, offers whose f_39447_ entry is negative get their f_39446_ entry
 * set to 0.
 */
package de.obnevio.enchantfocus.mixin;

import de.obnevio.enchantfocus.FocusMenuAccess;
import de.obnevio.enchantfocus.FocusService;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentMenu.class)
public abstract class FocusMenuMixin extends AbstractContainerMenu implements FocusMenuAccess {

    @Shadow @Final private Container f_39449_;
    @Shadow @Final private ContainerLevelAccess f_39450_;
    @Shadow @Final public int[] f_39446_;
    @Shadow @Final public int[] f_39447_;

    /**
     * The field is null until the constructor-return injection runs, and enchantfocus$getMode
     * reads that null as 0 (NORMAL).
     */
    @Unique private DataSlot enchantfocus$mode;

    protected FocusMenuMixin(final MenuType<?> type, final int id) {
        super(type, id);
    }

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V",
            at = @At("RETURN"))
    private void enchantfocus$init(final int id, final Inventory inventory,
            final ContainerLevelAccess access, final CallbackInfo ci) {
        this.enchantfocus$mode = DataSlot.m_39401_();
        this.m_38895_(this.enchantfocus$mode);
    }

    @Override
    public int enchantfocus$getMode() {
        // The null check covers calls that come before the init injection has created the slot.
        return this.enchantfocus$mode == null ? 0 : this.enchantfocus$mode.m_6501_();
    }

    @Inject(method = "clickMenuButton", at = @At("HEAD"), cancellable = true)
    private void enchantfocus$choose(final Player player, final int button,
            final CallbackInfoReturnable<Boolean> cir) {
        // Any other id returns without touching cir, so vanilla handling goes on. Example: 112 is
        // in range and becomes focus 2 (COMBAT).
        if (button < FocusMenuAccess.BUTTON_BASE + 1 || button > FocusMenuAccess.BUTTON_BASE + 3) {
            return;
        }
        // Setting a value on this cancellable callback stops vanilla from seeing ids 111..113 at
        // all, and false stays the answer if any later check fails.
        cir.setReturnValue(false);
        final EnchantmentMenu menu = (EnchantmentMenu) (Object) this;
        if (player.m_9236_().f_46443_ || player.f_36096_ != menu || !menu.m_6875_(player)) {
            return;
        }
        final ItemStack input = this.f_39449_.m_8020_(0);
        // This matches the screen's visibility rule in FocusScreenMixin, so a change is accepted
        // only when the buttons are shown.
        if (input.m_41619_() || input.m_41792_()) {
            final int chosen = button - FocusMenuAccess.BUTTON_BASE;
            // Clicking the current focus clears it. Example: with mode 2, button 112 stores 0;
            // with mode 1, it stores 2.
            this.enchantfocus$mode.m_6422_(this.enchantfocus$getMode() == chosen ? 0 : chosen);
            // This runs after the new value is stored, so its work on the input sees the new mode.
            menu.m_6199_(this.f_39449_);
            this.m_38946_();
            cir.setReturnValue(true);
        }
    }

    @Redirect(method = "getEnchantmentList", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/enchantment/EnchantmentHelper;"
                    + "selectEnchantment(Lnet/minecraft/util/RandomSource;Lnet/minecraft/world/item/ItemStack;IZ)Ljava/util/List;"))
    private List<EnchantmentInstance> enchantfocus$roll(final RandomSource random, final ItemStack stack,
            final int level, final boolean treasure) {
        // The redirect hands the current mode to FocusService.select for this roll only, and the
        // thread's previous focus comes back afterward.
        return FocusService.select(random, stack, level, treasure, this.enchantfocus$getMode());
    }

    @Inject(method = "slotsChanged", at = @At("TAIL"))
    private void enchantfocus$emptyOffers(final Container container, final CallbackInfo ci) {
        // Offers that ended up without any enchantment get their cost cleared.
        if (this.enchantfocus$getMode() == 0) {
            return;
        }
        // The work runs in the f_39450_.m_39292_ callback, which returns early when level.f_46443_
        // is set.
        this.f_39450_.m_39292_((level, pos) -> {
            if (level.f_46443_) {
                return;
            }
            for (int i = 0; i < 3; i++) {
                // Example: if f_39447_ is {5, -1, 7}, only f_39446_[1] becomes 0.
                if (this.f_39447_[i] < 0) {
                    this.f_39446_[i] = 0;
                }
            }
            this.m_38946_();
        });
    }
}
