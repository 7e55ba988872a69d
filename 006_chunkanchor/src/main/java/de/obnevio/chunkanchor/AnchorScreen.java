/*
 * Client screen for an anchor menu that builds four buttons and keeps their state in step with the
 * menu and the player's inventory. Upgrade, charge and bounds forward ids 0, 1 and 2 through send.
 * The pin button only toggles a client-side highlight through ClientChunkHighlight. refresh runs
 * once in init and then on every tick, re-reading the menu's tier and active flag and asking
 * AnchorUpgrades whether each action is affordable. Drawing layers a framed background with slot
 * boxes, then tier text and two item icons.
 */
package de.obnevio.chunkanchor;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AnchorScreen extends AbstractContainerScreen<AnchorMenu> {
    /**
     * The buttons are kept as fields so refresh can change their active flag and label after init.
     */
    private Button upgrade;
    private Button charge;
    private Button bounds;
    private Button persistent;

    public AnchorScreen(AnchorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // m_7286_ uses f_97726_ and f_97727_ as the panel's width and height, so the background is
        // 224 by 230.
        this.f_97726_ = 224;
        this.f_97727_ = 230;
        this.f_97730_ = 31;
        this.f_97731_ = 132;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Positions are offsets from f_97735_ and f_97736_, which are the same origin the
        // background uses. Rows sit at 58, 82 and 106. On the shared last row, bounds spans 12 to
        // 108 and the pin button starts at 116, leaving an 8-pixel gap.
        this.upgrade = this.m_142416_(Button.m_253074_(Component.m_237115_("menu.chunkanchor.upgrade"), button -> this.send(0)).m_252987_(this.f_97735_ + 12, this.f_97736_ + 58, 200, 20).m_257505_(Tooltip.m_257550_(Component.m_237115_("menu.chunkanchor.cost"))).m_253136_());
        this.charge = this.m_142416_(Button.m_253074_(Component.m_237115_("menu.chunkanchor.charge"), button -> this.send(1)).m_252987_(this.f_97735_ + 12, this.f_97736_ + 82, 200, 20).m_257505_(Tooltip.m_257550_(Component.m_237115_("menu.chunkanchor.charge_cost"))).m_253136_());
        this.bounds = this.m_142416_(Button.m_253074_(Component.m_237115_("menu.chunkanchor.bounds_short"), button -> {
            this.send(2);
            this.m_7379_();
        }).m_252987_(this.f_97735_ + 12, this.f_97736_ + 106, 96, 20).m_257505_(Tooltip.m_257550_(Component.m_237115_("menu.chunkanchor.bounds"))).m_253136_());
        this.persistent = this.m_142416_(Button.m_253074_(Component.m_237115_("menu.chunkanchor.persistent_off"), button -> {
            // Pinning uses the menu's position and tier and sends nothing to the server.
            ClientChunkHighlight.togglePinned(this.f_97732_.position(), this.f_97732_.tier());
            this.m_7379_();
        }).m_252987_(this.f_97735_ + 116, this.f_97736_ + 106, 96, 20).m_257505_(Tooltip.m_257550_(Component.m_237115_("menu.chunkanchor.persistent_tip"))).m_253136_());
        // Refreshing here gives the buttons correct state on the first frame instead of after the
        // first tick.
        this.refresh();
    }

    private void send(int id) {
        // If either reference is null, the click is silently dropped.
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
        }
    }

    private void refresh() {
        // refresh can be reached before init has created the buttons, so a null upgrade means
        // there is nothing to update yet.
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null || this.upgrade == null) {
            return;
        }
        this.upgrade.f_93623_ = AnchorUpgrades.canUpgrade(this.f_96541_.f_91074_, this.f_97732_.tier());
        // At tier 2 the label reads "maximum". canUpgrade also returns false for any tier but 1,
        // so the button is disabled as well.
        this.upgrade.m_93666_(Component.m_237115_(this.f_97732_.tier() == 2 ? "menu.chunkanchor.maximum" : "menu.chunkanchor.upgrade"));
        this.charge.f_93623_ = AnchorUpgrades.canCharge(this.f_96541_.f_91074_);
        // Bounds needs an active anchor, since it asks the server to act on it.
        this.bounds.f_93623_ = this.f_97732_.active();
        boolean pinned = ClientChunkHighlight.pinnedAt(this.f_97732_.position());
        // A pinned highlight can still be removed after the anchor went inactive.
        this.persistent.f_93623_ = this.f_97732_.active() || pinned;
        this.persistent.m_93666_(Component.m_237115_(pinned ? "menu.chunkanchor.persistent_on" : "menu.chunkanchor.persistent_off"));
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        this.refresh();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        // Three nested fills inset by 0, 1 and 3 pixels give a dark edge, a light border and a
        // grey body. With width 224, the body spans 218 pixels.
        graphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, 0xFF373737);
        graphics.m_280509_(left + 1, top + 1, left + this.f_97726_ - 1, top + this.f_97727_ - 1, 0xFFEEEEEE);
        graphics.m_280509_(left + 3, top + 3, left + this.f_97726_ - 3, top + this.f_97727_ - 3, 0xFFC6C6C6);
        for (Slot slot : this.f_97732_.f_38839_) {
            // Each slot box starts one pixel up and left of the slot. White 18x18 sits under dark
            // 17x17 at the same corner, leaving a light right and bottom edge, and grey 16x16 is
            // inset by one pixel.
            int x = left + slot.f_40220_ - 1;
            int y = top + slot.f_40221_ - 1;
            graphics.m_280509_(x, y, x + 18, y + 18, 0xFFFFFFFF);
            graphics.m_280509_(x, y, x + 17, y + 17, 0xFF373737);
            graphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        // These coordinates carry no f_97735_ or f_97736_ offset, unlike the background.
        graphics.m_280614_(this.f_96547_, Component.m_237110_("menu.chunkanchor.tier", this.f_97732_.tier()), 12, 26, 0x404040, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_(this.f_97732_.tier() == 2 ? "menu.chunkanchor.area2" : "menu.chunkanchor.area1"), 12, 40, 0x404040, false);
        // The two icons are the items canUpgrade counts, one of each.
        graphics.m_280480_(new ItemStack(ChunkAnchorMod.CHARGED_SHARD.get()), 174, 26);
        graphics.m_280480_(new ItemStack(Items.f_42415_), 194, 26);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The call before super draws beneath the screen's contents, and the one after draws over
        // them.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

}
