/*
 * Registers the knight entity type and its spawn egg through deferred registers, then attaches
 * listeners for attributes, spawn placement and the creative tab to the mod bus. The other classes
 * read KNIGHT and EGG. Their suppliers run only when the registers fire, so .get() on them works
 * only after registration.
 */
package de.obnevio.skeletonknight;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(SkeletonKnightMod.ID)
public final class SkeletonKnightMod {
    public static final String ID = "skeletonknight";
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    /**
     * The MONSTER category is what the potential-spawns handler in KnightSpawning checks for.
     */
    public static final RegistryObject<EntityType<SkeletonKnight>> KNIGHT = ENTITIES.register(
            "skeleton_knight",
            () -> EntityType.Builder.m_20704_(SkeletonKnight::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.99F)
                    .m_20702_(8)
                    .m_20712_(ID + ":skeleton_knight")
    );
    /**
     * The egg takes the RegistryObject rather than the type, so the type is resolved only when the
     * egg needs it. The two hex values are the egg's colors.
     */
    public static final RegistryObject<Item> EGG = ITEMS.register(
            "skeleton_knight_spawn_egg",
            () -> new ForgeSpawnEggItem(KNIGHT, 0xC8C1AA, 0x77818D, new Item.Properties())
    );

    public SkeletonKnightMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Both registers must join the bus here, before registration events fire, or KNIGHT and
        // EGG never receive values.
        ENTITIES.register(bus);
        ITEMS.register(bus);
        bus.addListener(this::attributes);
        bus.addListener(this::creative);
        bus.addListener(this::placements);
    }

    private void attributes(EntityAttributeCreationEvent event) {
        // Only one attribute is set here, and every other value comes from the AbstractSkeleton
        // builder unchanged.
        event.put(KNIGHT.get(), AbstractSkeleton.m_32166_()
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22265_());
    }

    private void placements(SpawnPlacementRegisterEvent event) {
        // REPLACE overrides any placement already registered for the type, so canNaturalSpawn,
        // with its underground test, is the rule natural spawning checks.
        event.register(
                KNIGHT.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SkeletonKnight::canNaturalSpawn,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
    }

    private void creative(BuildCreativeModeTabContentsEvent event) {
        // The egg goes only into the tab whose key is f_256731_, compared by reference against
        // that constant.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(EGG);
        }
    }
}
