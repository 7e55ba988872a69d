// Stand-in for Minecraft's client main: loads the pack, opens the integrated game, prints what loaded.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.MixinAgent;

public class Main {
    public static void main(String[] args) throws java.io.IOException {
        final var server = boot();
        for (var mod : ModList.get().getMods()) {
            final var id = mod.getModId();
            final var mixins = MixinAgent.findConfigs().stream().filter(n -> n.startsWith(id + ".")).toList();
            System.out.println(id + ": " + ModLoader.registered().getOrDefault(id, java.util.Map.of()) + (mixins.isEmpty() ? "" : " mixins " + mixins));
        }
        server.tick();
        System.out.println("Opened " + server.overworld().m_46472_().m_135782_() + " with " + server.overworld().m_6907_().size() + " player");
    }

    /** Loads every mod on the class path (once) and opens a new integrated game. */
    public static MinecraftServer boot() {
        ModLoader.loadMods();
        final var server = new IntegratedServer();
        Minecraft.m_91087_().join(server);
        return server;
    }
}
