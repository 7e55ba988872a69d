/*
 * Widens the brewing stand screen and moves every menu slot 144 pixels right to make room for a
 * recipe-book panel on the left. The panel has six recipe buttons, page arrows, and start and
 * cancel buttons, each sending a numeric id that the menu's click handler reads. Before each
 * render, button labels, visibility and enabled state are rebuilt from the synced BrewMenuAccess
 * values. The vanilla background is cancelled and redrawn at the offset, with fuel, progress and
 * bubbles, then the selected recipe's ingredients are drawn below. The label layer adds titles,
 * the page counter and the current step.
 */
package de.obnevio.brewingnotes.mixin;

import de.obnevio.brewingnotes.BrewCatalog;
import de.obnevio.brewingnotes.BrewMenuAccess;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.BrewingStandScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BrewingStandScreen.class)
public abstract class BrewScreenMixin extends AbstractContainerScreen<BrewingStandMenu> {
    @Unique private Button[] brewingnotes$recipes;
    @Unique private Button brewingnotes$start;
    @Unique private Button brewingnotes$cancel;

    protected BrewScreenMixin(BrewingStandMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }

    /**
     * Runs at HEAD so the rest of init sees 320 by 242, the same area renderBg fills.
     */
    @Inject(method = "init", at = @At("HEAD"))
    private void brewingnotes$size(CallbackInfo ci) { this.f_97726_ = 320; this.f_97727_ = 242; }

    @Inject(method = "init", at = @At("TAIL"))
    private void brewingnotes$buttons(CallbackInfo ci) {
        for (int i = 0; i < f_97732_.f_38839_.size(); i++) {
            Slot slot = f_97732_.m_38853_(i);
            // Keeps the vanilla x layout: bottles at 56, 79 and 102, slot 3 at 79, slot 4 at 17,
            // then rows of nine inventory columns. For example, i = 14 gives (14 - 5) % 9 = 0 and
            // x 8, before the 144 shift.
            int nativeX = i < 3 ? 56 + 23 * i : i == 3 ? 79 : i == 4 ? 17 : 8 + 18 * ((i - 5) % 9);
            ((SlotPositionMixin) slot).brewingnotes$setX(nativeX + 144);
        }
        brewingnotes$recipes = new Button[6];
        for (int i = 0; i < 6; i++) {
            int button = 10 + i;
            // Button i sends id 10 + i, which the menu turns back into a page position; buttons
            // sit 21 pixels apart.
            brewingnotes$recipes[i] = m_142416_(Button.m_253074_(Component.m_237113_("???"), b -> brewingnotes$send(button)).m_252987_(f_97735_ + 7, f_97736_ + 25 + i * 21, 128, 20).m_253136_());
        }
        // Ids 1 and 2 are the menu's previous and next page.
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> brewingnotes$send(1)).m_252987_(f_97735_ + 8, f_97736_ + 154, 30, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> brewingnotes$send(2)).m_252987_(f_97735_ + 104, f_97736_ + 154, 30, 20).m_253136_());
        // Start (id 3) and cancel (id 4) are kept in fields so the render hook can enable or
        // disable them.
        brewingnotes$start = m_142416_(Button.m_253074_(Component.m_237115_("brewing_notes.start"), b -> brewingnotes$send(3)).m_252987_(f_97735_ + 151, f_97736_ + 175, 79, 20).m_253136_());
        brewingnotes$cancel = m_142416_(Button.m_253074_(Component.m_237115_("brewing_notes.cancel"), b -> brewingnotes$send(4)).m_252987_(f_97735_ + 233, f_97736_ + 175, 79, 20).m_253136_());
    }

    @Unique private void brewingnotes$send(int id) {
        // Sends the menu's f_38840_ with the id; nothing is sent while either reference is null.
        if (f_96541_ != null && f_96541_.f_91072_ != null) f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void brewingnotes$update(GuiGraphics g, int mx, int my, float delta, CallbackInfo ci) {
        // Render can come before init has built the buttons.
        if (brewingnotes$recipes == null) return;
        BrewMenuAccess state = (BrewMenuAccess) f_97732_;
        for (int i = 0; i < 6; i++) {
            // For example, page 2 and button 3 ask brewingnotes$entry for position 15.
            int index = state.brewingnotes$entry(state.brewingnotes$page() * 6 + i);
            Button b = brewingnotes$recipes[i];
            // A negative entry marks an empty position and hides the button; only known entries
            // get f_93623_ and a real name.
            b.f_93624_ = index >= 0;
            b.f_93623_ = state.brewingnotes$known(index);
            if (b.f_93623_) {
                BrewCatalog.Recipe r = BrewCatalog.all().get(index);
                String name = this.f_96547_.m_92834_(r.result().m_41786_().getString(), 115);
                // The selected entry is shown in green, the others in white.
                b.m_93666_(Component.m_237113_(name).m_130940_(state.brewingnotes$selection() == index ? ChatFormatting.GREEN : ChatFormatting.WHITE));
                b.m_257544_(Tooltip.m_257550_(r.result().m_41786_()));
            } else {
                b.m_93666_(Component.m_237113_("???"));
                b.m_257544_(Tooltip.m_257550_(Component.m_237115_("brewing_notes.locked")));
            }
        }
        // Start needs a selection and no running recipe; cancel needs a running one.
        brewingnotes$start.f_93623_ = state.brewingnotes$selection() >= 0 && state.brewingnotes$active() < 0;
        brewingnotes$cancel.f_93623_ = state.brewingnotes$active() >= 0;
    }

    @Inject(method = "renderBg", at = @At("HEAD"), cancellable = true)
    private void brewingnotes$background(GuiGraphics g, float delta, int mx, int my, CallbackInfo ci) {
        // Cancelling skips all vanilla background drawing, so everything below replaces it.
        ci.cancel();
        // The same 144 offset as the slots, so the texture lines up under them.
        int x = f_97735_ + 144, y = f_97736_;
        g.m_280509_(f_97735_, f_97736_, f_97735_ + 320, f_97736_ + 242, 0xff37332d);
        g.m_280509_(f_97735_ + 3, f_97736_ + 3, f_97735_ + 141, f_97736_ + 195, 0xffc9bc94);
        g.m_280509_(f_97735_ + 3, f_97736_ + 198, f_97735_ + 317, f_97736_ + 239, 0xffc9bc94);
        ResourceLocation texture = new ResourceLocation("minecraft", "textures/gui/container/brewing_stand.png");
        g.m_280218_(texture, x, y, 0, 0, 176, 166);
        // Rounds up to an 18-pixel bar: a value of 1 gives (18 + 19) / 20 = 1, 10 gives 9, and 20
        // gives 18.
        int fuel = Math.min(18, (18 * f_97732_.m_39102_() + 19) / 20);
        if (fuel > 0) g.m_280218_(texture, x + 60, y + 44, 176, 29, fuel, 4);
        int ticks = f_97732_.m_39103_();
        if (ticks > 0) {
            // Counts down from 400: 400 gives 0 pixels, 200 gives 14, and 1 gives 27.
            int progress = (int) (28.0F * (1.0F - ticks / 400.0F));
            if (progress > 0) g.m_280218_(texture, x + 97, y + 16, 176, 0, 9, progress);
            int[] bubbles = {29, 24, 20, 16, 11, 6, 0};
            // Cycles the seven frames every two ticks; for example, ticks 10 gives frame 5, height
            // 6. Frames are drawn from the bottom of a 29-pixel area.
            int bubble = bubbles[(ticks / 2) % bubbles.length];
            if (bubble > 0) g.m_280218_(texture, x + 63, y + 14 + 29 - bubble, 185, 29 - bubble, 12, bubble);
        }
        BrewMenuAccess state = (BrewMenuAccess) f_97732_;
        int selected = state.brewingnotes$selection();
        // With no valid selection the ingredient row is left empty.
        if (selected < 0 || selected >= BrewCatalog.all().size()) return;
        BrewCatalog.Recipe recipe = BrewCatalog.all().get(selected);
        for (int i = 0; i < recipe.ingredients().size(); i++) {
            // Ingredient icons are placed 51 pixels apart along the bottom panel.
            int xx = f_97735_ + 24 + i * 51, yy = f_97736_ + 211;
            ItemStack item = new ItemStack(recipe.ingredients().get(i));
            g.m_280480_(item, xx, yy);
            Component step = Component.m_237110_("brewing_notes.step_label", i + 1);
            // Centres the label under the 16-pixel icon.
            g.m_280614_(this.f_96547_, step, xx + 8 - this.f_96547_.m_92852_(step) / 2, yy + 18, 0xff40382a, false);
            // The tooltip shows only while the mouse is inside that icon's 16 by 16 box.
            if (mx >= xx && mx < xx + 16 && my >= yy && my < yy + 16) g.m_280666_(this.f_96547_, List.of(Component.m_237110_("brewing_notes.step_label", i + 1), item.m_41786_(), Component.m_237115_("brewing_notes.dose")), mx, my);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        // Coordinates here are relative to the screen origin, unlike renderBg, which adds f_97735_
        // and f_97736_ itself; 152 is vanilla's 8 plus the 144 shift.
        g.m_280614_(this.f_96547_, Component.m_237115_("brewing_notes.book"), 8, 8, 0xff40382a, false);
        g.m_280614_(this.f_96547_, this.f_96539_, 152, 6, 0xff404040, false);
        g.m_280614_(this.f_96547_, this.f_169604_, 152, 72, 0xff404040, false);
        BrewMenuAccess state = (BrewMenuAccess) f_97732_;
        // Shown as a one-based page over a rounded-up page count, such as 1/3.
        g.m_280137_(this.f_96547_, (state.brewingnotes$page() + 1) + "/" + ((BrewCatalog.all().size() + 5) / 6), 71, 160, 0xff40382a);
        if (state.brewingnotes$active() >= 0) {
            BrewCatalog.Recipe r = BrewCatalog.all().get(state.brewingnotes$active());
            // The step is clamped to the ingredient count, so step 3 of a three-ingredient recipe
            // shows 3/3 rather than 4/3.
            g.m_280614_(this.f_96547_, Component.m_237110_("brewing_notes.step", Math.min(state.brewingnotes$step() + 1, r.ingredients().size()), r.ingredients().size()), 152, 200, 0xff40382a, false);
        }
        g.m_280614_(this.f_96547_, Component.m_237115_("brewing_notes.ingredients"), 8, 200, 0xff40382a, false);
    }
}
