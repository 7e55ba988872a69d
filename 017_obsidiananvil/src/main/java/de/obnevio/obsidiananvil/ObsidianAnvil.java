/*
 * Registers the anvil block, its item and ten rune items with Forge's deferred registers, then
 * adds them to two creative tabs. Static fields fill the registers when the class loads. The
 * constructor then attaches both registers and the tab listener to the mod event bus. RUNES and
 * CHARGED_RUNES are parallel lists in which index i holds tier i + 1, and RuneService relies on
 * this when it looks up a charged rune by tier.
 */
package de.obnevio.obsidiananvil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers every mod object and every creative-tab entry. */
@Mod(ObsidianAnvil.ID)
public final class ObsidianAnvil {
  public static final String ID = "obsidiananvil";

  public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
  public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);

  public static final RegistryObject<Block> ANVIL = BLOCKS.register(
      "obsidian_anvil", () -> new ObsidianAnvilBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50322_)));
  /**
   * The supplier calls ANVIL.get() only when items are registered, and by then the block registry
   * has been filled.
   */
  public static final RegistryObject<Item> ANVIL_ITEM =
      ITEMS.register("obsidian_anvil", () -> new BlockItem(ANVIL.get(), new Item.Properties().m_41486_()));

  public static final List<RegistryObject<Item>> RUNES = new ArrayList<>();
  public static final List<RegistryObject<Item>> CHARGED_RUNES = new ArrayList<>();

  static {
    for (int i = 1; i <= RuneRules.MAX_TIER; i++) {
      // The copy gives each lambda its own effectively final tier, since the changing loop
      // variable cannot be captured.
      int tier = i;
      RUNES.add(ITEMS.register("rune_tier_" + i, () -> new RuneItem(tier, false)));
      CHARGED_RUNES.add(ITEMS.register("charged_rune_tier_" + i, () -> new RuneItem(tier, true)));
    }
  }

  public ObsidianAnvil() {
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
    BLOCKS.register(bus);
    ITEMS.register(bus);
    bus.addListener(this::creative);
  }

  /** Adds the block item and both states of every rune tier to the creative tabs. */
  private void creative(BuildCreativeModeTabContentsEvent event) {
    if (event.getTabKey() == CreativeModeTabs.f_256791_) {
      event.accept(ANVIL_ITEM);
    }
    if (event.getTabKey() == CreativeModeTabs.f_256968_) {
      // Indices 0 to MAX_TIER - 1 cover each tier once, with the uncharged rune listed before the
      // charged one.
      for (int i = 0; i < RuneRules.MAX_TIER; i++) {
        event.accept(RUNES.get(i));
        event.accept(CHARGED_RUNES.get(i));
      }
    }
  }
}
