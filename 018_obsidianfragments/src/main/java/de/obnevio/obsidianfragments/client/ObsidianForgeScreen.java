/*
 * Fixed-size forge screen drawn entirely with fills: six machine slots, the player inventory, two
 * progress arrows, a lava tank and a heat bar. Each frame reads these from the menu's progress,
 * lava and heat values. The gauges scale against ForgeThermalState.CAPACITY and MAX_HEAT, and
 * hovering the tank or heat frame shows a tooltip.
 */
package de.obnevio.obsidianfragments.client;

import de.obnevio.obsidianfragments.ForgeThermalState;
import de.obnevio.obsidianfragments.ObsidianForgeMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ObsidianForgeScreen extends AbstractContainerScreen<ObsidianForgeMenu> {

    public ObsidianForgeScreen(ObsidianForgeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The 32 and 147 match the inventory grid's left edge and the spot where the label pass
        // draws f_169604_.
        this.f_97726_ = 228;
        this.f_97727_ = 242;
        this.f_97730_ = 32;
        this.f_97731_ = 147;
    }

    private void slot(GuiGraphics g, int x, int y) {
        g.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF100D17);
        g.m_280509_(x, y, x + 17, y + 17, 0xFF77667F);
        g.m_280509_(x, y, x + 16, y + 16, 0xFF44364D);
    }

    @Override protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_, y = this.f_97736_;
        g.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF17121F);
        g.m_280509_(x + 2, y + 2, x + this.f_97726_ - 2, y + this.f_97727_ - 2, 0xFF4E3B5C);
        g.m_280509_(x + 5, y + 5, x + this.f_97726_ - 5, y + this.f_97727_ - 5, 0xFF2C2235);

        // Frames use fixed offsets, so they line up only if the menu places its slots at the same
        // coordinates.
        for (int[] p : new int[][] {{48, 45}, {48, 67}, {48, 106}, {114, 45}, {114, 67}, {114, 106}}) slot(g, x + p[0], y + p[1]);
        // Three rows of nine start at (32, 159). The hotbar sits at y 217, 22 pixels below the
        // last row instead of 18.
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) slot(g, x + 32 + col * 18, y + 159 + row * 18);
        for (int col = 0; col < 9; col++) slot(g, x + 32 + col * 18, y + 217);

        // Two lanes 22 pixels apart. progress(lane) is read per mille and mapped onto the 22-pixel
        // shaft, so 500 gives 500*22/1000 = 11 pixels and 1000 fills it.
        for (int lane = 0; lane < 2; lane++) {
            int row = y + lane * 22;
            g.m_280509_(x + 77, row + 50, x + 99, row + 59, 0xFF59455F);
            g.m_280509_(x + 94, row + 46, x + 99, row + 63, 0xFF59455F);
            int progress = this.f_97732_.progress(lane) * 22 / 1000;
            g.m_280509_(x + 77, row + 50, x + 77 + progress, row + 59, 0xFFDBB784);
        }

        g.m_280509_(x + 174, y + 32, x + 204, y + 115, 0xFF100D17);
        g.m_280509_(x + 177, y + 35, x + 201, y + 112, 0xFF29232F);
        // The inner tank spans y 35 to 112, so a full tank is 77 pixels; integer division rounds
        // partial fills down.
        int lava = this.f_97732_.lava() * 77 / ForgeThermalState.CAPACITY;
        g.m_280509_(x + 177, y + 112 - lava, x + 201, y + 112, 0xFFF16A0B);
        // Three-pixel surface highlight. Math.min keeps it off the floor when fewer than three
        // pixels are filled: lava 1 draws only rows 111 to 112.
        if (lava > 0) {
            g.m_280509_(x + 177, y + 112 - lava, x + 201, y + Math.min(112, 115 - lava), 0xFFFFBD3A);
        }
        // Quarter marks at i*77/4 = 19, 38 and 57 pixels above the floor.
        for (int i = 1; i < 4; i++) {
            g.m_280509_(x + 174, y + 112 - i * 77 / 4, x + 180, y + 113 - i * 77 / 4, 0xFFDFCCE8);
        }

        g.m_280509_(x + 48, y + 133, x + 132, y + 142, 0xFF100D17);
        // Heat at MAX_HEAT fills 82 pixels, ending at x+131, one pixel inside the frame.
        g.m_280509_(x + 49, y + 134, x + 49 + this.f_97732_.heat() * 82 / ForgeThermalState.MAX_HEAT, y + 141, 0xFFE79635);
    }

    @Override protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(this.f_96547_, this.f_96539_, 8, 8, 0xFFEEE4F4, false);
        g.m_280614_(this.f_96547_, Component.m_237115_("gui.obsidianfragments.input"), 46, 32, 0xFFDFD2E8, false);
        g.m_280614_(this.f_96547_, Component.m_237115_("gui.obsidianfragments.output"), 110, 32, 0xFFDFD2E8, false);
        g.m_280614_(this.f_96547_, Component.m_237115_("gui.obsidianfragments.lava"), 45, 94, 0xFFDFD2E8, false);
        g.m_280614_(this.f_96547_, Component.m_237115_("gui.obsidianfragments.buckets"), 110, 94, 0xFFDFD2E8, false);
        // Heat is shown divided by 10, so 735 reads 73. Lava is shown in thousands with one
        // decimal; Locale.ROOT forces a dot, so 2500 reads 2.5.
        g.m_280614_(this.f_96547_, Component.m_237110_("gui.obsidianfragments.heat", this.f_97732_.heat() / 10), 48, 123, 0xFFDFD2E8, false);
        g.m_280614_(this.f_96547_, Component.m_237110_("gui.obsidianfragments.lava_count", String.format(Locale.ROOT, "%.1f", this.f_97732_.lava() / 1000.0D)), 169, 22, 0xFFDFD2E8, false);
        g.m_280614_(this.f_96547_, this.f_169604_, 32, 147, 0xFFDFD2E8, false);
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
        // The hover boxes match the tank frame (174–204, 32–115) and the heat frame (48–132,
        // 133–142), with left and top inclusive.
        if (mouseX >= this.f_97735_ + 174 && mouseX < this.f_97735_ + 204 && mouseY >= this.f_97736_ + 32 && mouseY < this.f_97736_ + 115) {
            g.m_280557_(this.f_96547_, Component.m_237110_("gui.obsidianfragments.tank_tooltip", this.f_97732_.lava(), ForgeThermalState.CAPACITY), mouseX, mouseY);
        }
        if (mouseX >= this.f_97735_ + 48 && mouseX < this.f_97735_ + 132 && mouseY >= this.f_97736_ + 133 && mouseY < this.f_97736_ + 142) {
            g.m_280557_(this.f_96547_, Component.m_237115_("gui.obsidianfragments.heat_tooltip"), mouseX, mouseY);
        }
    }
}
