/*
 * A single-stack item with its own deferred register, added to one creative tab; using it opens
 * PotionHandbookScreen on the client only. register must be given the mod bus so that the item and
 * the tab listener are attached.
 */
package de.obnevio.brewingnotes;

import de.obnevio.brewingnotes.client.PotionHandbookScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PotionHandbook extends Item {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "brewing_notes");
    public static final RegistryObject<Item> BOOK = ITEMS.register("potion_handbook", PotionHandbook::new);

    private PotionHandbook() {
        super(new Properties().m_41487_(1));
    }

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        bus.addListener(PotionHandbook::creative);
    }

    private static void creative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(BOOK);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // DistExecutor and the nested supplier keep the screen class from loading on a dedicated
        // server.
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PotionHandbookScreen.open());
        }
        // The level.f_46443_ flag is passed on to m_19092_, so client and server return different
        // results for the same stack.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
