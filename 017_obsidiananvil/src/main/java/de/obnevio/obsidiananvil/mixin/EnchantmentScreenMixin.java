/*
 * Draws a rune charging panel over the enchanting table's option area when slot 0 holds a
 * RuneItem, and handles clicks on it. The top strip acts as the button and is bright only when the
 * rune is uncharged and the player's f_36078_ covers CHARGE_LEVEL_COST. mouseClicked applies the
 * same test before sending menu button 0, which EnchantmentMenuMixin turns into a charge.
 */
package de.obnevio.obsidiananvil.mixin;

import de.obnevio.obsidiananvil.RuneItem;
import de.obnevio.obsidiananvil.RuneRules;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentScreen.class)
public abstract class EnchantmentScreenMixin extends AbstractContainerScreen<EnchantmentMenu> {
    protected EnchantmentScreenMixin(EnchantmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "renderBg", at = @At("RETURN"))
    private void obsidiananvil$button(
            GuiGraphics graphics, float tick, int mouseX, int mouseY, CallbackInfo callback) {
        if (!(this.f_97732_.m_38853_(0).m_7993_().m_41720_() instanceof RuneItem rune)) return;
        int x = f_97735_ + 60;
        int y = f_97736_ + 14;
        // The frame spans left+59 to left+170 and top+13 to top+70. mouseClicked uses this
        // rectangle plus one pixel on the right and bottom.
        graphics.m_280509_(x - 1, y - 1, x + 110, y + 57, 0xFFC6C6C6);
        boolean ready = !rune.charged() && f_96541_.f_91074_.f_36078_ >= RuneRules.CHARGE_LEVEL_COST;
        graphics.m_280509_(x, y, x + 108, y + 19, ready ? 0xFF77706D : 0xFF555555);
        graphics.m_280509_(x + 1, y + 1, x + 107, y + 2, 0xFFBDB4C6);
        graphics.m_280653_(
                this.f_96547_,
                Component.m_237115_(rune.charged() ? "gui.obsidiananvil.charged" : "gui.obsidiananvil.charge"),
                x + 54,
                y + 5,
                ready ? 0xFFFFFF : 0xB0B0B0);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.obsidiananvil.cost"), x + 1, y + 24, 0xFF303030, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.obsidiananvil.no_lapis"), x + 1, y + 37, 0xFF303030, false);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void obsidiananvil$click(
            double x, double y, int button, CallbackInfoReturnable<Boolean> callback) {
        if (!(this.f_97732_.m_38853_(0).m_7993_().m_41720_() instanceof RuneItem rune)) return;
        // Clicks outside the panel go to the normal handler. Inside it, every click is consumed,
        // so the enchanting options underneath cannot be clicked while a rune is present.
        if (x < f_97735_ + 59
                || x >= f_97735_ + 171
                || y < f_97736_ + 13
                || y >= f_97736_ + 72) return;
        // Only the top button row triggers charging; the rest of the panel just swallows the click
        if (button == 0
                && y < f_97736_ + 34
                && !rune.charged()
                && f_96541_.f_91074_.f_36078_ >= RuneRules.CHARGE_LEVEL_COST) {
            // The container id and button 0 reach clickMenuButton on the server. The y limit of
            // top+34 covers the 19-pixel strip drawn from top+14.
            f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
        }
        callback.setReturnValue(true);
    }
}
