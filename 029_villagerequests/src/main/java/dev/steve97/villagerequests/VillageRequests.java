/*
 * Registers the mod's two blocks, their block items, one shared block entity type and the request
 * menu type through deferred registers attached to the mod event bus. The constructor also adds
 * both items to the functional blocks creative tab. It copies request progress onto cloned players
 * and hooks the village station tick onto the Forge event bus.
 */
package dev.steve97.villagerequests;

import net.minecraft.nbt.Tag;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(VillageRequests.ID)
public final class VillageRequests {
	public static final String ID = "villagerequests";

	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
	public static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ID);

	/**
	 * Board and crate are the same block class, told apart only by the constructor flag.
	 */
	public static final RegistryObject<RequestBlock> BOARD = BLOCKS.register("request_board", () -> new RequestBlock(false));
	public static final RegistryObject<RequestBlock> CRATE = BLOCKS.register("delivery_crate", () -> new RequestBlock(true));
	public static final RegistryObject<Item> BOARD_ITEM = ITEMS.register("request_board",
			() -> new BlockItem(BOARD.get(), new Item.Properties()));
	public static final RegistryObject<Item> CRATE_ITEM = ITEMS.register("delivery_crate",
			() -> new BlockItem(CRATE.get(), new Item.Properties()));
	/**
	 * One block entity type serves both blocks, and it is built with a null data-fixer type.
	 */
	public static final RegistryObject<BlockEntityType<RequestEntity>> ENTITY = ENTITIES.register("requests",
			() -> BlockEntityType.Builder.m_155273_(RequestEntity::new, BOARD.get(), CRATE.get()).m_58966_(null));
	/**
	 * Created through IForgeMenuType so the client-side RequestMenu constructor can receive the
	 * extra data sent when the server opens the menu.
	 */
	public static final RegistryObject<MenuType<RequestMenu>> MENU =
			MENUS.register("requests", () -> IForgeMenuType.create(RequestMenu::new));

	public VillageRequests() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		// The deferred registers have to be attached here in the constructor, before the registry
		// events run, or none of the entries above are created.
		BLOCKS.register(bus);
		ITEMS.register(bus);
		ENTITIES.register(bus);
		MENUS.register(bus);
		bus.addListener(this::creative);
		// Keep the request progress (earned reputation!) alive across respawns.
		MinecraftForge.EVENT_BUS.addListener(VillageRequests::clonePlayer);
		MinecraftForge.EVENT_BUS.addListener(VillageStations::tick);
	}

	private void creative(BuildCreativeModeTabContentsEvent event) {
		if (event.getTabKey() == CreativeModeTabs.f_256791_) { // Functional Blocks
			event.m_246326_(BOARD_ITEM.get());
			event.m_246326_(CRATE_ITEM.get());
		}
	}

	private static void clonePlayer(PlayerEvent.Clone event) {
		// The key must match RequestProgress.KEY. Without this step the new player has no
		// compound, and state() would rebuild the defaults with zero completed requests and
		// nothing accepted.
		if (event.getOriginal().getPersistentData().m_128425_("VillageRequests", Tag.TAG_COMPOUND))
			event.getEntity().getPersistentData().m_128365_("VillageRequests",
					event.getOriginal().getPersistentData().m_128469_("VillageRequests").m_6426_());
	}
}
