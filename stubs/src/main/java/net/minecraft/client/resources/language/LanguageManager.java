// Stand-in for Minecraft's LanguageManager: the language the client shows.
package net.minecraft.client.resources.language;

import net.minecraft.client.Minecraft;

public class LanguageManager {
    /** The selected language's code, as set in the options. */
    public String m_264236_() {
        return Minecraft.m_91087_().f_91066_.f_92075_;
    }
}
