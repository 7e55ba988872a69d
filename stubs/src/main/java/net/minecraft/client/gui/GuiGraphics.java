// Stand-in for Minecraft's GuiGraphics: records what is drawn, one line each, for tests to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    /** Fills the rectangle from x1, y1 to x2, y2. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " #" + Integer.toHexString(color));
    }

    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text.getString() + " at " + x + "," + y + " #" + Integer.toHexString(color));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text + " at " + x + "," + y + " #" + Integer.toHexString(color));
        return x + text.length() * 6;
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - text.length() * 3, y, color, true);
    }

    /** The text wrapped to the width, one line under the other. */
    public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
        for (var line : font.m_92923_(text, width)) {
            m_280649_(font, line, x, y, color, false);
            y += 9;
        }
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("blit " + texture + " at " + x + "," + y + " from " + u + "," + v + " size " + width + "," + height);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The texture size and the fractional parts of u and v are dropped here, while Minecraft
        // uses them to scale the texture coordinates.
        m_280218_(texture, x, y, (int) u, (int) v, width, height);
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        // Only the item's hover name is recorded here, while Minecraft draws the stack's whole
        // tooltip, with all its lines.
        drawn.add("tooltip " + stack.m_41786_().getString() + " at " + x + "," + y);
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        drawn.add("tooltip " + text.getString() + " at " + x + "," + y);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        drawn.add("tooltip " + String.join(" / ", lines.stream().map(Component::getString).toList()) + " at " + x + "," + y);
    }

    /** Text centred on x. */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        drawn.add("centred text " + text.getString() + " at " + x + "," + y + " #" + Integer.toHexString(color));
    }

    public void m_280245_(Font font, List<FormattedCharSequence> lines, int x, int y) {
        drawn.add("tooltip " + String.join(" / ", lines.stream().map(FormattedCharSequence::text).toList()) + " at " + x + "," + y);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add("item " + stack + " at " + x + "," + y);
    }

    /** The count (or other text) drawn over an item. */
    public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {
        // Only the text is recorded, even when it is null, while Minecraft also draws the damage
        // bar and the cooldown overlay.
        drawn.add("count " + text + " at " + x + "," + y);
    }

    /** The count and damage bar over an item. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
    }

    /** Draws only inside the rectangle until m_280618_. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        drawn.add("scissor " + x1 + "," + y1 + " " + x2 + "," + y2);
    }

    public void m_280618_() {
        drawn.add("end scissor");
    }

    /** Stand-in only: what was drawn so far. */
    public List<String> drawn() {
        return drawn;
    }
}
