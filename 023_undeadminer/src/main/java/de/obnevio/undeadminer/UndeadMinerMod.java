/*
 * Registers the miner entity type, its spawn egg and three sound events with Forge deferred
 * registers, then wires the attribute, spawn placement, creative tab and optional verification
 * listeners on the mod event bus. Static fields initialise in textual order, so SOUNDS must stay
 * above the sound fields, ENTITIES above MINER, and MINER above EGG, which refers to it.
 */
package de.obnevio.undeadminer;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(UndeadMinerMod.ID)
public final class UndeadMinerMod {
	public static final String ID = "undeadminer";
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);
	public static final RegistryObject<SoundEvent> AMBIENT = sound("ambient");
	public static final RegistryObject<SoundEvent> HURT = sound("hurt");
	public static final RegistryObject<SoundEvent> DEATH = sound("death");

	private static RegistryObject<SoundEvent> sound(String kind) {
		// The same string serves as both the registry path and the sound location: sound("hurt")
		// yields undeadminer:entity.undead_miner.hurt.
		String path = "entity.undead_miner." + kind;
		return SOUNDS.register(path, () -> SoundEvent.m_262824_(new ResourceLocation(ID, path)));
	}
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
	public static final RegistryObject<EntityType<UndeadMiner>> MINER = ENTITIES.register(
			"undead_miner",
			() -> EntityType.Builder.m_20704_(UndeadMiner::new, MobCategory.MONSTER)
					.m_20699_(0.6F, 1.95F)
					.m_20702_(8)
					.m_20712_(ID + ":undead_miner")
	);
	public static final RegistryObject<Item> EGG = ITEMS.register(
			"undead_miner_spawn_egg",
			() -> new ForgeSpawnEggItem(MINER, 0x596650, 0x7B5B37, new Item.Properties())
	);

	public UndeadMinerMod() {
		var bus = FMLJavaModLoadingContext.get().getModEventBus();
		// The registers must be attached to the mod bus here, during construction, for their
		// entries to be created; the listeners below handle the events that need those entries.
		ENTITIES.register(bus);
		ITEMS.register(bus);
		SOUNDS.register(bus);
		bus.addListener(this::attributes);
		bus.addListener(this::placements);
		bus.addListener(this::creativeTab);
		bus.addListener(this::verificationSetup);
	}

	private void verificationSetup(FMLCommonSetupEvent event) {
		// Runs only when the JVM system property undeadminer.verifyRegistration is true;
		// Boolean.getBoolean treats an absent or any other value as false.
		if (!Boolean.getBoolean(ID + ".verifyRegistration")) {
			return;
		}
		event.enqueueWork(() -> {
			// String.valueOf turns a missing key into the text null, so an unregistered entry
			// fails the comparison below instead of throwing a NullPointerException.
			String entityId = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(MINER.get()));
			String eggId = String.valueOf(ForgeRegistries.ITEMS.getKey(EGG.get()));
			if (!(entityId.equals(ID + ":undead_miner") && eggId.equals(ID + ":undead_miner_spawn_egg"))) {
				throw new IllegalStateException("Undead Miner registry verification failed");
			}
			LogUtils.getLogger().info("UM_REGISTRY_OK entity={} egg={} side={}", entityId, eggId, FMLEnvironment.dist);
		});
	}

	private void attributes(EntityAttributeCreationEvent event) {
		// Uses the attribute builder from Zombie.m_34328_ unchanged.
		event.put(MINER.get(), Zombie.m_34328_().m_22265_());
	}

	private void placements(SpawnPlacementRegisterEvent event) {
		// REPLACE swaps out any existing placement predicate; the new predicate requires both
		// isUnderground (y at most 40, no sky) and Zombie's own check.
		event.register(
				MINER.get(),
				SpawnPlacements.Type.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(type, level, reason, pos, random) ->
						MinerSpawnRules.isUnderground(pos.m_123342_(), level.m_45527_(pos))
								&& Zombie.m_219013_(type, level, reason, pos, random),
				SpawnPlacementRegisterEvent.Operation.REPLACE
		);
	}

	private void creativeTab(BuildCreativeModeTabContentsEvent event) {
		// Adds the egg only to the tab whose key matches; other tabs skip it.
		if (event.getTabKey() == CreativeModeTabs.f_256731_) {
			event.accept(EGG);
		}
	}
}
