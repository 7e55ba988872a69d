// Stand-in for Minecraft's GuiGraphics: records what is drawn, one line each, for tests to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    /** Fills the rectangle from x1, y1 to x2, y2. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " #" + Integer.toHexString(color));
    }

    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text.getString() + " at " + x + "," + y + " #" + Integer.toHexString(color));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add("item " + stack + " at " + x + "," + y);
    }

    /** Stand-in only: what was drawn so far. */
    public List<String> drawn() {
        return drawn;
    }
}
