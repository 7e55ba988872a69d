// Stand-in for Minecraft's Font: text is recorded, not drawn; every character is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Height of a line of text. */
    public final int f_92714_ = 9;

    /** The longest start of the text that fits the width. */
    public String m_92834_(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / 6));
    }

    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }

    public int m_92724_(FormattedCharSequence text) {
        return text.text().length() * 6;
    }

    /** The text broken into lines that fit the width, at spaces where it can; a line break always starts a new line. */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        final var lines = new ArrayList<FormattedCharSequence>();
        final var paragraphs = text.getString().split("\n", -1);
        for (var paragraph : paragraphs) {
            var line = "";
            for (var word : paragraph.split(" ")) {
                if (!line.isEmpty() && (line + " " + word).length() * 6 > width) {
                    final var done = line;
                    lines.add(() -> done);
                    line = word;
                } else line = line.isEmpty() ? word : line + " " + word;
            }
            final var last = line;
            if (!last.isEmpty() || paragraphs.length > 1) lines.add(() -> last);
        }
        return lines;
    }

    /** Width of the text in pixels. */
    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
