/*
 * Registers an iron guard effect and a renewal potion in MinersPotion's shared registers and adds
 * the renewal brewing recipe. init only forces class loading so both entries reach the registers.
 * blockMix reports the input and ingredient pairs tied to this potion.
 */
package de.obnevio.brewingnotes;

import de.obnevio.brewingnotes.mixin.BrewingMixInvoker;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.registries.RegistryObject;

public final class RenewalPotion {
    /**
     * 2400 ticks, which is two minutes.
     */
    public static final int DURATION = 20 * 60 * 2;

    /**
     * The effect carries a flat +4.0 ADDITION modifier on Attributes.f_22284_ under a fixed id.
     */
    public static final RegistryObject<MobEffect> IRON_GUARD = MinersPotion.EFFECTS.register("iron_guard",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xAAB4BC) {
            }.m_19472_(Attributes.f_22284_, "435b3f42-d590-4e7b-baa8-377f45576837",
                    4.0, AttributeModifier.Operation.ADDITION));

    public static final RegistryObject<Potion> RENEWAL = MinersPotion.POTIONS.register("renewal",
            () -> new Potion("renewal",
                    new MobEffectInstance(MobEffects.f_19605_, DURATION, 0),
                    new MobEffectInstance(IRON_GUARD.get(), DURATION, 0)));

    public static void init() {
        // Triggers static initialization of the registry entries.
    }

    public static void recipes() {
        // Items.f_42416_ also makes IRON_INFUSION in MinersPotion, but from Potions.f_43602_, so
        // the two mixes are told apart by their base potion.
        BrewingMixInvoker.brewingnotes$addMix(Potions.f_43587_, Items.f_42416_, RENEWAL.get());
    }

    public static boolean blockMix(ItemStack input, ItemStack ingredient) {
        if (!RENEWAL.isPresent()) {
            return false;
        }
        Potion potion = PotionUtils.m_43579_(input);
        return potion == RENEWAL.get() || (potion == Potions.f_43587_ && ingredient.m_150930_(Items.f_42416_)
                && !input.m_150930_(Items.f_42589_));
    }
}
