// Stand-in for Minecraft's PauseScreen: the game menu; its own buttons are not in the stand-in.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237115_("menu.game"));
    }
}
