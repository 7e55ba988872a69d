/*
 * Mod entry point. The constructor runs the handbook, potion init and registration hooks, passing
 * the mod event bus where needed. cloned() carries player state from the old entity to the new one
 * when a player entity is replaced.
 */
package de.obnevio.brewingnotes;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("brewing_notes")
@Mod.EventBusSubscriber(modid = "brewing_notes")
public final class BrewingNotes {
    public BrewingNotes() {
        PotionHandbook.register(FMLJavaModLoadingContext.get().getModEventBus());
        HomewardPotion.init();
        SmallPotion.init();
        LightfootPotion.init();
        RenewalPotion.init();
        MinersPotion.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    @SubscribeEvent
    public static void cloned(PlayerEvent.Clone event) {
        // The small state carries over only for clones that are not deaths.
        if (!event.isWasDeath()
                && event.getOriginal() instanceof ShrinkAccess original
                && original.brewingnotes$isSmall()
                && event.getEntity() instanceof ShrinkAccess next) {
            next.brewingnotes$setSmall(true);
        }

        // Discovered recipes and the NetherPortalMemory tag carry over on every clone, deaths
        // included, so learned recipes survive respawning.
        if (event.getOriginal().getPersistentData().m_128441_(Discoveries.KEY)) {
            event.getEntity().getPersistentData().m_128365_(Discoveries.KEY, event.getOriginal().getPersistentData().m_128469_(Discoveries.KEY).m_6426_());
        }

        if (event.getOriginal().getPersistentData().m_128441_(NetherPortalMemory.KEY)) {
            event.getEntity().getPersistentData().m_128365_(NetherPortalMemory.KEY, event.getOriginal().getPersistentData().m_128469_(NetherPortalMemory.KEY).m_6426_());
        }
    }
}
