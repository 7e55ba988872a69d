/*
 * Registers, on the client and once client setup runs, the factory that opens an AnchorScreen for
 * each ChunkAnchorMod.MENU menu; enqueueWork defers the registration to the main thread.
 */
package de.obnevio.chunkanchor;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "chunkanchor", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class AnchorClientSetup
{
    @SubscribeEvent
    public static void setup(final FMLClientSetupEvent event)
    {
        event.enqueueWork(() -> MenuScreens.m_96206_(ChunkAnchorMod.MENU.get(),
                (menu, inventory, title) -> new AnchorScreen(menu, inventory, title)));
    }
}
