/*
 * Client mod-bus wiring for obsidian glass and its pane. Block and item colour handlers give tint
 * index 0 LILAC_TINT and every other index 0xFFFFFF. Client setup assigns both blocks the
 * m_110466_ render type.
 */
package de.obnevio.obsidianfragments.client;

import de.obnevio.obsidianfragments.ObsidianFragments;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "obsidianfragments", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ObsidianGlassClient {

    /**
     * RGB value with no alpha byte, used for tint index 0 only.
     */
    private static final int LILAC_TINT = 0xF2DFFF;

    private ObsidianGlassClient() {
    }

    @SubscribeEvent
    public static void blockColors(RegisterColorHandlersEvent.Block event) {
        // Any index other than 0 returns white, which leaves the texture colour unchanged.
        event.register((state, world, pos, index) -> index == 0 ? LILAC_TINT : 0xFFFFFF,
                ObsidianFragments.OBSIDIAN_GLASS.get(), ObsidianFragments.OBSIDIAN_GLASS_PANE.get());
    }

    @SubscribeEvent
    public static void itemColors(RegisterColorHandlersEvent.Item event) {
        // Mirrors the block handler, so placed blocks and their items get the same tint.
        event.register((stack, index) -> index == 0 ? LILAC_TINT : 0xFFFFFF,
                ObsidianFragments.OBSIDIAN_GLASS_ITEM.get(), ObsidianFragments.OBSIDIAN_GLASS_PANE_ITEM.get());
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Both blocks get the same layer, so the pane renders like the full glass block.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(ObsidianFragments.OBSIDIAN_GLASS.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ObsidianFragments.OBSIDIAN_GLASS_PANE.get(), RenderType.m_110466_());
        });
    }
}
