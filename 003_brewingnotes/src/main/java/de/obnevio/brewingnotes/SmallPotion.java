/*
 * Registers a beneficial mob effect and a potion that applies it for 6000 ticks, adds one brewing
 * mix that produces that potion, and tests input and ingredient stacks against it. The
 * registrations run in the static field initializers, so the class must be initialized, for
 * example through init(), for them to happen. recipes() needs TINY already registered because it
 * calls TINY.get().
 */
package de.obnevio.brewingnotes;

import de.obnevio.brewingnotes.mixin.BrewingMixInvoker;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.registries.RegistryObject;

public final class SmallPotion {
  public static final int DURATION = 6000;
  public static final RegistryObject<MobEffect> SMALL = MinersPotion.EFFECTS.register(
      "small", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xB958B4) {});
  public static final RegistryObject<Potion> TINY = MinersPotion.POTIONS.register(
      "tiny", () -> new Potion("tiny",
          new MobEffectInstance(SMALL.get(), DURATION)));

  /**
   * Calling this empty static method initializes the class and so runs the register calls in the
   * fields above.
   */
  public static void init() {}

  public static void recipes() {
    BrewingMixInvoker.brewingnotes$addMix(
        Potions.f_43607_, Items.f_41953_, TINY.get());
  }

  public static boolean blockMix(ItemStack input, ItemStack ingredient) {
    if (!TINY.isPresent()) { return false; }

    var potion = PotionUtils.m_43579_(input);
    // && binds tighter than ||. The result is true for any input that already holds TINY. It is
    // also true for the base potion with the mix's ingredient, but only when the input stack is
    // not the excluded item.
    return potion == TINY.get()
        || potion == Potions.f_43607_
            && ingredient.m_150930_(Items.f_41953_)
            && !input.m_150930_(Items.f_42589_);
  }
}
