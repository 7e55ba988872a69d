/*
 * Client-only mod-bus listener that, once FMLClientSetupEvent fires, binds
 * ObsidianFragments.FORGE_MENU to ObsidianForgeScreen through the constructor reference.
 */
package de.obnevio.obsidianfragments.client;

import de.obnevio.obsidianfragments.ObsidianFragments;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "obsidianfragments", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ObsidianForgeClient {

    private ObsidianForgeClient() {
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Runs on the main thread via enqueueWork.
        event.enqueueWork(() -> MenuScreens.m_96206_(ObsidianFragments.FORGE_MENU.get(),
                ObsidianForgeScreen::new));
    }
}
