// Stand-in for Minecraft's MultiPlayerGameMode: the client's actions, handled at once by the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final ServerPlayer player;

    public MultiPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** A menu button click: the server's open menu of that id handles it and, if it did something, syncs. */
    public void m_105208_(int containerId, int buttonId) {
        final var menu = player.f_36096_;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6366_(player, buttonId)) menu.m_38946_();
    }
}
