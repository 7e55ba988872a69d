// Stand-in for Minecraft's Screen: a titled set of widgets the client shows.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component m_96636_() {
        return f_96539_;
    }

    /** Stand-in only: the screen opens at the window's size; its widgets are made anew. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        renderables.clear();
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::m_142416_));
    }

    protected void m_7856_() {
    }

    /** Makes the widgets anew. */
    protected void m_232761_() {
        init(f_96541_, f_96543_, f_96544_);
    }

    /** Removes every widget. */
    protected void m_169413_() {
        renderables.clear();
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    /** Draws the widgets. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (var widget : renderables) widget.render(graphics, mouseX, mouseY);
    }

    /** Dims the level behind the screen; the stand-in draws no level, so there is nothing to dim. */
    public void m_280273_(GuiGraphics graphics) {
    }

    /** A turn of the mouse wheel; true when the screen used it. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** A key press; true when the screen used it. */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        return false;
    }

    /** Whether the game pauses while the screen is open. */
    public boolean m_7043_() {
        return true;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** Stand-in only: one client tick while the screen is open. */
    public void tick() {
    }

    /** Stand-in only: the widgets. */
    public List<AbstractWidget> renderables() {
        return renderables;
    }

    /** A mouse click: the first visible, active widget under the mouse is pressed. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (var widget : List.copyOf(renderables)) {
            if (widget.f_93624_ && widget.f_93623_ && widget.contains(mouseX, mouseY)) {
                widget.onPress();
                return true;
            }
        }
        return false;
    }

    /** Stand-in only: a left click. */
    public void click(double mouseX, double mouseY) {
        m_6375_(mouseX, mouseY, 0);
    }
}
