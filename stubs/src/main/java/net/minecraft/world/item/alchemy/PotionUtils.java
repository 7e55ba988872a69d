// Stand-in for Minecraft's PotionUtils: the potion a stack holds, kept in its tag under "Potion".
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) {
        final var tag = stack.m_41783_();
        final var potion = tag == null ? null : BuiltInRegistries.f_256980_.m_7745_(ResourceLocation.m_135820_(tag.m_128461_("Potion")));
        return potion == null ? Potions.EMPTY : potion;
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", BuiltInRegistries.f_256980_.m_7981_(potion).toString());
        return stack;
    }

    /**
     * Only the potion's effects; Minecraft also adds custom effects kept in the stack's tag.
     */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        return m_43579_(stack).effects();
    }
}
