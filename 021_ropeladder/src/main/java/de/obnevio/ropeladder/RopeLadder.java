/*
 * Registers the anchor and segment blocks and the ladder item through deferred registers that the
 * constructor binds to the mod event bus. It also adds the item to one creative tab when the tab's
 * contents are built. Other classes reach the blocks through ANCHOR and SEGMENT, which resolve
 * only after registration has run.
 */
package de.obnevio.ropeladder;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Entry point: registers the mod's blocks and item and adds the item to the
 * creative tab.
 */
@Mod(RopeLadder.ID)
public final class RopeLadder {

    /**
     * This is the namespace for both registers and the event subscriber. Translation keys such as
     * message.rope_ladder.occupied share the prefix.
     */
    public static final String ID = "rope_ladder";

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, ID);

    public static final RegistryObject<Block> ANCHOR =
            BLOCKS.register("anchor", RopeAnchorBlock::new);

    public static final RegistryObject<Block> SEGMENT =
            BLOCKS.register("segment", RopeSegmentBlock::new);

    public static final RegistryObject<Item> LADDER =
            ITEMS.register("rope_ladder", () -> new RopeLadderItem(new Item.Properties().m_41487_(1)));

    public RopeLadder() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Both registers must be attached to the mod bus during construction for their entries to
        // be created.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        bus.addListener(this::creative);
    }

    /**
     * Only the tab whose key matches gets the ladder; other tabs are left as they are.
     */
    private void creative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(LADDER);
        }
    }
}
