/*
 * Client-side chest wiring on the mod event bus. One listener registers ObsidianChestRenderer for
 * the chest block entity type. Another binds both chest menu types to ObsidianChestScreen during
 * client setup. initializeItem supplies item extensions that lazily build an
 * ObsidianChestItemRenderer.
 */
package de.obnevio.obsidianfragments.client;

import de.obnevio.obsidianfragments.ObsidianFragments;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "obsidianfragments", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ObsidianChestClient {

    private ObsidianChestClient() {
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ObsidianFragments.CHEST_ENTITY.get(), ObsidianChestRenderer::new);
    }

    @SubscribeEvent
    public static void menus(FMLClientSetupEvent event) {
        // The bindings go through enqueueWork, so they run on the main thread instead of the
        // parallel setup worker.
        event.enqueueWork(() -> {
            // Single and double menus share one screen, which sizes itself from the menu.
            MenuScreens.m_96206_(ObsidianFragments.CHEST_MENU.get(),
                    ObsidianChestScreen::new);
            MenuScreens.m_96206_(ObsidianFragments.DOUBLE_CHEST_MENU.get(),
                    ObsidianChestScreen::new);
        });
    }

    /**
     * Each call gives the consumer a new extensions object with its own cached renderer.
     */
    public static void initializeItem(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on first request, not when the extensions object is made. The renderer's
                // field constructs a chest block entity from the registered chest block, so this
                // delay matters; later calls reuse the same instance.
                if (renderer == null) {
                    renderer = new ObsidianChestItemRenderer();
                }
                return renderer;
            }
        });
    }
}
