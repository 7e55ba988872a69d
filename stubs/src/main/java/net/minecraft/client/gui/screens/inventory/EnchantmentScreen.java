// Stand-in for Minecraft's EnchantmentScreen: the enchanting table's three offers.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
    public EnchantmentScreen(EnchantmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    /** The cost of each offer at the right end of its row (rows 108 x 19 from left + 60, top + 14). */
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        for (var k = 0; k < 3; k++)
            if (f_97732_.f_39446_[k] > 0)
                graphics.m_280614_(f_96547_, Component.m_237113_(String.valueOf(f_97732_.f_39446_[k])), f_97735_ + 150, f_97736_ + 20 + 19 * k, 0x80FF20, true);
    }

    /** A click on an offer row asks the server to enchant with it. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (var k = 0; k < 3; k++) {
            final double dx = mouseX - (f_97735_ + 60), dy = mouseY - (f_97736_ + 14 + 19 * k);
            if (dx >= 0 && dy >= 0 && dx < 108 && dy < 19) {
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, k);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
}
