// Stand-in for Minecraft's FormattedCharSequence: one line of text ready to draw.
package net.minecraft.util;

public interface FormattedCharSequence {
    /** Stand-in only: the line's text. */
    String text();
}
