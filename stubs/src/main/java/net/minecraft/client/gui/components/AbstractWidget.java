// Stand-in for Minecraft's AbstractWidget: a rectangle of a screen with a label.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y, width, height;
    private Component message;
    protected Tooltip tooltip;
    /** Whether clicks reach it. */
    public boolean f_93623_ = true;
    /** Whether it is drawn and clickable at all. */
    public boolean f_93624_ = true;
    private boolean hovered;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    /** Stand-in only: the label. */
    public Component message() {
        return message;
    }

    /** Stand-in only: whether the point lies on the widget. */
    public boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Stand-in only: draws the visible widget with the mouse at mouseX, mouseY, and its tooltip when hovered. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        if (!f_93624_) return;
        hovered = contains(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, 0);
        if (hovered && tooltip != null) graphics.m_280557_(Minecraft.m_91087_().f_91062_, tooltip.message, mouseX, mouseY);
    }

    /** Draws the label, grey while inactive. */
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280614_(Minecraft.m_91087_().f_91062_, message, x, y, f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public int m_5711_() {
        return width;
    }

    public int m_93694_() {
        return height;
    }

    public Component m_6035_() {
        return message;
    }

    /** Whether the mouse was on it when it was last drawn. */
    public boolean m_198029_() {
        return hovered;
    }

    /** Stand-in only: what a left click on the active widget does. */
    public void onPress() {
    }
}
