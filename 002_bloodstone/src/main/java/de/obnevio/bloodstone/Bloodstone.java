/*
 * Declares the mod's two items in a deferred item register, attaches that register to the mod
 * event bus when the mod is constructed, and lists both items in one creative tab when that tab's
 * contents are built. The registry objects resolve only after registration runs, so other code
 * should call get() on them rather than caching the items early.
 */
package de.obnevio.bloodstone;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(Bloodstone.ID)
public final class Bloodstone {
  public static final String ID = "bloodstone";
  public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
  public static final RegistryObject<Item> BLOODSTONE = ITEMS.register("bloodstone", () -> new BloodstoneItem(new Item.Properties()));
  public static final RegistryObject<Item> BLOOD_SHARD = ITEMS.register("blood_shard", () -> new Item(new Item.Properties()));

  public Bloodstone() {
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
    // Without this call the deferred entries are never registered.
    ITEMS.register(bus);
    bus.addListener(this::creative);
  }

  private void creative(BuildCreativeModeTabContentsEvent event) {
    if (event.getTabKey() == CreativeModeTabs.f_256968_) {
      event.accept(BLOODSTONE);
      event.accept(BLOOD_SHARD);
    }
  }
}
