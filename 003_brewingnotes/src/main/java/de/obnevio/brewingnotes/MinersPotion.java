/*
 * Owns the shared effect and potion registers for the brewing_notes namespace, the miner's haste
 * effect with its two-step recipe chain, and the mining-speed boost. register must be given the
 * mod bus: it attaches both registers, queues setup, and puts this class on the Forge bus for
 * miningSpeed. setup then adds every recipe once registry entries exist.
 */
package de.obnevio.brewingnotes;

import de.obnevio.brewingnotes.mixin.BrewingMixInvoker;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class MinersPotion {
    /**
     * 9600 ticks, which is eight minutes.
     */
    public static final int DURATION = 20 * 60 * 8;

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "brewing_notes");
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(ForgeRegistries.POTIONS, "brewing_notes");

    public static final RegistryObject<MobEffect> MINERS_HASTE = EFFECTS.register("miners_haste",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xD99B29) {
            });

    /**
     * Has no effects; it only bridges Potions.f_43602_ and MINER.
     */
    public static final RegistryObject<Potion> IRON_INFUSION = POTIONS.register("iron_infusion",
            () -> new Potion("iron_infusion"));

    public static final RegistryObject<Potion> MINER = POTIONS.register("miner",
            () -> new Potion("miner", new MobEffectInstance(MINERS_HASTE.get(), DURATION)));

    public static void register(IEventBus modEventBus) {
        EFFECTS.register(modEventBus);
        POTIONS.register(modEventBus);
        modEventBus.addListener(MinersPotion::setup);
        MinecraftForge.EVENT_BUS.register(MinersPotion.class);
    }

    private static void setup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the recipe calls, and each of them calls get() on registry objects,
        // so they cannot run before registration.
        event.enqueueWork(() -> {
            HomewardPotion.recipes();
            SmallPotion.recipes();
            LightfootPotion.recipes();
            RenewalPotion.recipes();
            BrewingMixInvoker.brewingnotes$addMix(Potions.f_43602_, Items.f_42416_, IRON_INFUSION.get());
            BrewingMixInvoker.brewingnotes$addMix(IRON_INFUSION.get(), Items.f_42677_, MINER.get());
        });
    }

    /**
     * LOWEST priority runs after other listeners, so the 1.25 factor scales their result: 4.0
     * becomes 5.0. Speeds of zero or below stay untouched.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void miningSpeed(PlayerEvent.BreakSpeed event) {
        if (event.getEntity().m_21023_(MINERS_HASTE.get()) && event.getNewSpeed() > 0) {
            event.setNewSpeed(event.getNewSpeed() * 1.25f);
        }
    }
}
