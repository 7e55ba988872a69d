/*
 * Container screen that sizes itself from the menu's column and row counts. It paints its panel
 * and slot frames with solid fills rather than a texture.
 */
package de.obnevio.obsidianfragments.client;

import de.obnevio.obsidianfragments.ObsidianChestMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class ObsidianChestScreen extends AbstractContainerScreen<ObsidianChestMenu> {

    public ObsidianChestScreen(ObsidianChestMenu menu, Inventory player, Component title) {
        super(menu, player, title);
        // Slots are 18 pixels apart. For 9 columns and m_39265_() of 3: 9*18+14 = 176, 3*18+114 =
        // 168, (176-162)/2 = 7 and 3*18+20 = 74. The 162 is nine slots' width.
        this.f_97726_ = menu.columns() * 18 + 14;
        this.f_97727_ = menu.m_39265_() * 18 + 114;
        this.f_97730_ = (f_97726_ - 162) / 2;
        this.f_97731_ = menu.m_39265_() * 18 + 20;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float tick, int mx, int my) {
        int x = f_97735_, y = f_97736_;

        // Three nested fills inset by 0, 1 and 3 pixels give an outline, a bevel and the panel
        // body.
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFF37323D);
        g.m_280509_(x + 1, y + 1, x + f_97726_ - 1, y + f_97727_ - 1, 0xFFEEE9F2);
        g.m_280509_(x + 3, y + 3, x + f_97726_ - 3, y + f_97727_ - 3, 0xFFC6C2CB);

        // Every menu slot gets a frame at its own position. An 18-pixel light square sits under a
        // 17-pixel dark square, leaving a light right and bottom edge, then a 16-pixel well.
        for (Slot slot : f_97732_.f_38839_) {
            int sx = x + slot.f_40220_, sy = y + slot.f_40221_;
            g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFFEEEEEE);
            g.m_280509_(sx - 1, sy - 1, sx + 16, sy + 16, 0xFF37323D);
            g.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF8B8592);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float tick) {
        // m_280273_ draws before the superclass render and m_280072_ after it, so their output
        // lies under and over the container contents.
        m_280273_(g);
        super.m_88315_(g, mx, my, tick);
        m_280072_(g, mx, my);
    }
}
