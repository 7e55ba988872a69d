// Stand-in for Minecraft's client main: loads the pack, shows the title screen, opens the integrated game, prints what loaded.
package net.minecraft.client.main;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.MixinAgent;

public class Main {
    /**
     * Ignores args, unlike Minecraft's client main, which parses its launch options from them.
     */
    public static void main(String[] args) throws Exception {
        final var config = JsonParser.parseString(Files.readString(FMLPaths.CONFIGDIR.get().resolve("gears-changelog.json"))).getAsJsonObject();
        try (var updates = new UpdateService(Path.of("stubs", "updates"), URI.create(config.get("update_url").getAsString()).getPort())) {
            ModLoader.loadMods();
            final var client = Minecraft.m_91087_();
            client.m_91152_(new TitleScreen());
            // Frames until 028's update check has answered (5 s at most), and one more: the update button shows from the frame after.
            for (int frame = 0; frame < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("Gears-public-update-check")); frame++) {
                client.renderScreen(new GuiGraphics());
                Thread.sleep(50);
            }
            client.renderScreen(new GuiGraphics());
            final var graphics = new GuiGraphics();
            client.renderScreen(graphics);
            System.out.println("Title screen, after the update check asked " + updates.asked() + ":");
            for (var line : graphics.drawn()) if (line.startsWith("text ")) System.out.println("  " + line.substring(5, line.lastIndexOf(" at ")));
            System.out.println("Update button " + (client.screen.renderables().stream().anyMatch(w -> w.f_93624_ && w.message().getString().equals("Update available")) ? "shown" : "not shown"));
        }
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
