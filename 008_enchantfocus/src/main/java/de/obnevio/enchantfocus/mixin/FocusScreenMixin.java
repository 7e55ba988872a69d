/*
 * Adds three focus buttons under the enchanting screen and keeps them in step with the menu's
 * mode. init builds one button for each of modes 1..3, with label and tooltip taken from
 * FocusMode.key. A click sends BUTTON_BASE plus its mode id, which FocusMenuMixin's click handler
 * reads. Before each render, the buttons are shown or hidden based on the input slot, and the
 * chosen one is marked using the mode read through FocusMenuAccess.
 */
package de.obnevio.enchantfocus.mixin;

import de.obnevio.enchantfocus.FocusMenuAccess;
import de.obnevio.enchantfocus.FocusMode;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantmentScreen.class)
public abstract class FocusScreenMixin extends AbstractContainerScreen<EnchantmentMenu> {

    /**
     * Index i holds the button for mode i + 1; the array stays null until init has run.
     */
    @Unique private Button[] enchantfocus$buttons;

    protected FocusScreenMixin(final EnchantmentMenu menu, final Inventory inventory, final Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void enchantfocus$init(final CallbackInfo ci) {
        this.enchantfocus$buttons = new Button[3];
        // The row takes the smaller candidate, so it never sits lower than 22 above f_96544_.
        final int y = Math.min(this.f_96544_ - 22, this.f_97736_ + this.f_97727_ + 4);
        for (int i = 0; i < 3; i++) {
            // A separate final copy is needed because the lambda cannot capture the changing loop
            // variable i.
            final int selected = i + 1;
            final FocusMode mode = FocusMode.fromId(selected);
            // The buttons are 54 wide at 58-pixel steps, so the third starts at offset 118 and
            // there are 4-pixel gaps between them.
            final Button button = Button.m_253074_(Component.m_237115_(mode.key()),
                            widget -> {
                                // Nothing is sent when either reference is null. Otherwise the
                                // third button sends 113, which the menu maps to PROTECTION.
                                if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
                                    this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_,
                                            FocusMenuAccess.BUTTON_BASE + selected);
                                }
                            })
                    .m_252987_(this.f_97735_ + 2 + 58 * i, y, 54, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_(mode.key() + ".tip")))
                    .m_253136_();
            // The returned widget is kept so render can change its visibility and label later.
            this.enchantfocus$buttons[i] = this.m_142416_(button);
        }
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void enchantfocus$state(final GuiGraphics graphics, final int mouseX, final int mouseY,
            final float partialTick, final CallbackInfo ci) {
        // This guards against render running before the init injection has built the array.
        if (this.enchantfocus$buttons == null) {
            return;
        }
        final ItemStack input = this.f_97732_.m_38853_(0).m_7993_();
        // This is the same condition FocusMenuMixin checks before accepting a click.
        final boolean visible = input.m_41619_() || input.m_41792_();
        final int chosen = ((FocusMenuAccess) this.f_97732_).enchantfocus$getMode();
        for (int i = 0; i < 3; i++) {
            final Button button = this.enchantfocus$buttons[i];
            button.f_93624_ = visible;
            button.f_93623_ = visible;
            final Component name = Component.m_237115_(FocusMode.fromId(i + 1).key());
            // The label is rebuilt every frame, so a cleared focus loses its green brackets
            // straight away. Example: the chosen mode shows as [name] in green.
            button.m_93666_(chosen == i + 1
                    ? Component.m_237113_("[").m_7220_(name).m_130946_("]").m_130940_(ChatFormatting.GREEN)
                    : name);
        }
    }
}
