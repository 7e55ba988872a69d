/*
 * Registers the client-side pieces for the request blocks on the mod event bus: a block-entity
 * renderer for the shared entity type, matching block and item tint handlers for the board, and a
 * factory that builds a RequestScreen for the menu type.
 */
package dev.steve97.villagerequests;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client-only renderers, tint handlers and screens live here so the server jar never loads them. */
@Mod.EventBusSubscriber(modid = "villagerequests", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerBlockEntityRenderer(VillageRequests.ENTITY.get(), NoticeRenderer::new);
    }

    @SubscribeEvent
    public static void blockColors(RegisterColorHandlersEvent.Block e) {
        // Tint index 0 gets 0x428FDB and every other index gets white, so only faces whose model
        // uses tint 0 are coloured; the item handler below uses the same rule so the held board
        // matches the placed one.
        e.register((state, view, pos, tint) ->
                tint == 0 ? 0x428FDB : 0xFFFFFF, VillageRequests.BOARD.get());
    }

    @SubscribeEvent
    public static void itemColors(RegisterColorHandlersEvent.Item e) {
        e.register((stack, tint) -> tint == 0 ? 0x428FDB : 0xFFFFFF, VillageRequests.BOARD.get());
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent e) {
        e.enqueueWork(() -> MenuScreens.m_96206_(VillageRequests.MENU.get(),
                (menu, inv, title) -> new RequestScreen(menu, inv, title)));
    }
}
