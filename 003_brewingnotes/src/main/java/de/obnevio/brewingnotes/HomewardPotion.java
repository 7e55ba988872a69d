package de.obnevio.brewingnotes;

import de.obnevio.brewingnotes.mixin.BrewingMixInvoker;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.registries.RegistryObject;

public final class HomewardPotion {

    /**
     * Both are registered on MinersPotion.POTIONS, so get() only works after that register has
     * run.
     */
    public static final RegistryObject<Potion> ENDER_INFUSION = MinersPotion.POTIONS.register("ender_infusion", () -> new Potion("ender_infusion"));
    public static final RegistryObject<Potion> HOMEWARD = MinersPotion.POTIONS.register("homeward", () -> new Potion("homeward"));

    public static void init() {
    }

    /**
     * A two-step chain: the base potion plus the first item gives ENDER_INFUSION, and that plus
     * the second item gives HOMEWARD.
     */
    public static void recipes() {
        BrewingMixInvoker.brewingnotes$addMix(Potions.f_43602_, Items.f_42584_, ENDER_INFUSION.get());
        BrewingMixInvoker.brewingnotes$addMix(ENDER_INFUSION.get(), Items.f_151049_, HOMEWARD.get());
    }

    public static boolean isDrink(ItemStack stack) {
        return stack.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(stack) == HOMEWARD.get();
    }

    // Only the plain drinkable potions may be brewed further along the homeward chain
    public static boolean blockMix(ItemStack input, ItemStack ingredient) {
        // Before registration, no mix is blocked.
        if (!HOMEWARD.isPresent() || !ENDER_INFUSION.isPresent()) {
            return false;
        }
        Potion potion = PotionUtils.m_43579_(input);
        // Homeward is never brewed into anything.
        if (potion == HOMEWARD.get()) {
            return true;
        }
        if (potion == ENDER_INFUSION.get()) {
            // Ender infusion continues only in a drinkable bottle with an amethyst shard.
            return !input.m_150930_(Items.f_42589_) || !ingredient.m_150930_(Items.f_151049_);
        }
        // The first step is blocked whenever the input is not a drinkable bottle.
        return potion == Potions.f_43602_
                && ingredient.m_150930_(Items.f_42584_)
                && !input.m_150930_(Items.f_42589_);
    }
}
