// Stand-in for Minecraft's AbstractSliderButton: a widget holding a value from 0 to 1.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        f_93577_ = value;
    }

    /** Shows the value in the label. */
    protected abstract void m_5695_();

    /** Takes the value over. */
    protected abstract void m_5697_();

    /** Stand-in only: the slider is dragged to the value. */
    public void setValue(double value) {
        f_93577_ = Math.max(0, Math.min(1, value));
        m_5697_();
        m_5695_();
    }
}
