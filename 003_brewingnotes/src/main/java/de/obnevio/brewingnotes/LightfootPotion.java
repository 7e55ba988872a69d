/*
 * Defines a lightfoot effect and potion in MinersPotion's shared registers, adds its brewing
 * recipe, and cancels two vanilla game events caused by players under the effect. init only forces
 * class loading so the entries join the registers, and recipes runs from MinersPotion's setup.
 */
package de.obnevio.brewingnotes;

import de.obnevio.brewingnotes.mixin.BrewingMixInvoker;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.event.VanillaGameEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "brewing_notes")
public final class LightfootPotion {
    /**
     * In ticks: 6000, which is five minutes at 20 ticks per second.
     */
    public static final int DURATION = 20 * 60 * 5;

    public static final RegistryObject<MobEffect> LIGHTFOOT = MinersPotion.EFFECTS.register("lightfoot",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x204F57) {
            });

    public static final RegistryObject<Potion> POTION = MinersPotion.POTIONS.register("lightfoot",
            () -> new Potion("lightfoot", new MobEffectInstance(LIGHTFOOT.get(), DURATION)));

    public static void init() {
        // Triggers static initialization of the registry entries.
    }

    public static void recipes() {
        BrewingMixInvoker.brewingnotes$addMix(Potions.f_43607_, Items.f_41870_, POTION.get());
    }

    /**
     * False before POTION is registered; otherwise true when input is already this potion, or is
     * Potions.f_43607_ meeting Items.f_41870_ in an item other than Items.f_42589_.
     */
    public static boolean blockMix(ItemStack input, ItemStack ingredient) {
        if (!POTION.isPresent()) {
            return false;
        }
        Potion potion = PotionUtils.m_43579_(input);
        return potion == POTION.get() || (potion == Potions.f_43607_ && ingredient.m_150930_(Items.f_41870_)
                && !input.m_150930_(Items.f_42589_));
    }

    @SubscribeEvent
    public static void vibration(VanillaGameEvent event) {
        // Only the two listed events are cancelled, and only when a Player caused them.
        if (event.getCause() instanceof Player player && player.m_21023_(LIGHTFOOT.get())
                && (event.getVanillaEvent() == GameEvent.f_157785_ || event.getVanillaEvent() == GameEvent.f_157770_)) {
            event.setCanceled(true);
        }
    }
}
