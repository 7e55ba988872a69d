// Stand-in for Minecraft's IntegratedServer: the server a single-player game runs in the client's process.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
}
