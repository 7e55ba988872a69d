// Stand-in for Minecraft's PotionBrewing: which potion an ingredient brews into which.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PotionBrewing {
    private record Mix(Potion from, Item ingredient, Potion to) {}

    private static final List<Mix> MIXES = new ArrayList<>();

    static {
        addMix(Potions.f_43599_, Items.f_42588_, Potions.f_43602_);
        addMix(Potions.f_43602_, Items.f_42648_, Potions.f_43607_);
        addMix(Potions.f_43602_, Items.f_42586_, Potions.f_43587_);
    }

    private static void addMix(Potion from, Item ingredient, Potion to) {
        MIXES.add(new Mix(from, ingredient, to));
    }

    /** Whether the ingredient brews the input's potion into another. */
    public static boolean m_43508_(ItemStack input, ItemStack ingredient) {
        return find(input, ingredient) != null;
    }

    /** The input brewed with the ingredient, in the same kind of bottle; the input itself when nothing brews. */
    public static ItemStack m_43529_(ItemStack ingredient, ItemStack input) {
        final var mix = find(input, ingredient);
        return mix == null ? input : PotionUtils.m_43549_(new ItemStack(input.m_41720_()), mix.to());
    }

    private static Mix find(ItemStack input, ItemStack ingredient) {
        final var potion = PotionUtils.m_43579_(input);
        for (var mix : MIXES) if (mix.from() == potion && ingredient.m_150930_(mix.ingredient())) return mix;
        return null;
    }
}
