/*
 * Mod entry point that declares deferred registries for the anchor block, its block entity, menu
 * and two items, and attaches them to the mod event bus in the constructor. The constructor also
 * registers the network channel, a sneak-click rule on the game bus, and listeners for common
 * setup and creative tab contents. Setup installs a forced-chunk callback that prunes saved anchor
 * tickets on world load.
 */
package de.obnevio.chunkanchor;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ChunkAnchorMod.ID)
public final class ChunkAnchorMod {
    public static final String ID = "chunkanchor";

    /**
     * Each register call below only records a supplier. The entries are created once the registry
     * is attached to the bus in the constructor.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);

    public static final RegistryObject<AnchorBlock> ANCHOR =
            BLOCKS.register("chunk_anchor", AnchorBlock::new);

    /**
     * The supplier calls ANCHOR.get(), which works because block entity types are built after
     * blocks are registered.
     */
    public static final RegistryObject<BlockEntityType<AnchorBlockEntity>> ENTITY =
            BLOCK_ENTITIES.register("chunk_anchor", () ->
                    BlockEntityType.Builder.m_155273_(AnchorBlockEntity::new, ANCHOR.get()).m_58966_(null));
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, ID);
    public static final RegistryObject<MenuType<AnchorMenu>> MENU =
            MENUS.register("chunk_anchor", () -> IForgeMenuType.create(AnchorMenu::new));
    public static final RegistryObject<Item> CHARGED_SHARD =
            ITEMS.register("charged_amethyst_shard", () -> new Item(new Item.Properties()) {
                @Override
                public boolean m_5812_(ItemStack stack) {
                    return true;
                }
            });

    public static final RegistryObject<Item> ITEM =
            ITEMS.register("chunk_anchor", AnchorItem::new);

    public ChunkAnchorMod() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        // The game bus, not the mod bus, carries block-interaction events.
        MinecraftForge.EVENT_BUS.addListener(ChunkAnchorMod::sneakInspect);
        // The channel's message type is added at construction, before any player can trigger a
        // send.
        AnchorNetwork.register();
        bus.addListener(this::setup);
        bus.addListener(this::creative);

    }

    private static void sneakInspect(PlayerInteractEvent.RightClickBlock event) {
        // When m_6144_ holds, m_5833_ does not, and the clicked block is the anchor, the block's
        // use is allowed and the held item's use is denied, so the item cannot act in its place.
        if (event.getEntity().m_6144_() && !event.getEntity().m_5833_() && event.getLevel().m_8055_(event.getPos()).m_60713_(ANCHOR.get())) {
            event.setUseBlock(Event.Result.ALLOW);
            event.setUseItem(Event.Result.DENY);
        }
    }

    private void setup(FMLCommonSetupEvent event) {
        // On world load, drop tickets of vanished anchors, all non-ticking tickets and ticking ones outside the anchor's area.
        event.enqueueWork(() -> ForgeChunkManager.setForcedChunkLoadingCallback(ID, (level, tickets) ->
                tickets.getBlockTickets().forEach((owner, list) -> {
                    if (!AnchorBlock.validOwner(level, owner)) {
                        tickets.removeAllTickets(owner);
                        return;
                    }
                    // allowed holds the chunks AnchorArea gives for the anchor's current tier. If
                    // that area is smaller than the one stored, ticking tickets for chunks outside
                    // it are dropped below.
                    var allowed = AnchorArea.chunks(owner, AnchorArea.tier(level, owner));
                    for (long ticket : list.getFirst().toLongArray()) tickets.removeTicket(owner, ticket, false);
                    for (long ticket : list.getSecond().toLongArray()) {
                        // The final flag matches the list being pruned: false for the first list,
                        // true for the second.
                        if (!allowed.contains(ticket)) tickets.removeTicket(owner, ticket, true);
                    }
                })));
    }

    private void creative(BuildCreativeModeTabContentsEvent event) {
        // Both items go only into the tab with this key.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(ITEM);
            event.accept(CHARGED_SHARD);
        }
    }
}
