/*
 * Registers one item under the mod ID through a deferred register and attaches two listeners: one
 * adds that item to a creative tab, the other runs at player login. Using the item opens
 * HandbookScreen only when level.f_46443_ is true, and the call goes through DistExecutor. The
 * login listener keeps a boolean in a nested "PlayerPersisted" compound so each player is handed
 * the book once. The constructor must register ITEMS on the mod event bus, or BOOK.get() has no
 * registered item to return.
 */
package dev.steve97.gears.handbook;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ExplorerHandbook.ID)
public final class ExplorerHandbook {
    public static final String ID = "gearsexplorerhandbook";
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);

    public static final RegistryObject<Item> BOOK = ITEMS.register("explorer_handbook", () -> new Item(new Item.Properties().m_41487_(1)) {
        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            // The supplier-of-runnable form means HandbookScreen is only referenced when running
            // on the client dist, so a dedicated server never loads the screen class.
            if (level.f_46443_) DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> HandbookScreen.open());
            return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
        }
    });

    public ExplorerHandbook() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // ITEMS is attached to the mod bus here, before any listener that calls BOOK.get() can
        // run.
        ITEMS.register(bus);
        bus.addListener(this::creative);
        MinecraftForge.EVENT_BUS.addListener(this::join);
    }

    private void creative(BuildCreativeModeTabContentsEvent e) {
        // The tab key is compared by reference, so the book appears in that one tab only.
        if (e.getTabKey() == CreativeModeTabs.f_256869_) e.accept(BOOK);
    }

    // Hands out the handbook once per player; the flag lives in the persisted player data.
    private void join(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        CompoundTag data = p.getPersistentData().m_128469_("PlayerPersisted");
        // The flag is checked first, so later logins skip every inventory call.
        if (data.m_128471_("GearsExplorerHandbookReceived")) return;
        // When the check with a fresh stack fails, a new stack is offered to m_36054_, and if that
        // returns false it goes to m_36176_ instead.
        if (!p.m_150109_().m_36063_(new ItemStack(BOOK.get()))) {
            ItemStack book = new ItemStack(BOOK.get());
            if (!p.m_150109_().m_36054_(book)) p.m_36176_(book, false);
        }
        // The flag is set even when the block above was skipped, so a player who already carried a
        // copy is never given another.
        data.m_128379_("GearsExplorerHandbookReceived", true);
        // Writing the compound back under the same key keeps the flag stored whether or not the
        // compound read above was already part of the persistent data.
        p.getPersistentData().m_128365_("PlayerPersisted", data);
    }
}
