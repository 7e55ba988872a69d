// Stand-in for Minecraft's Enchantments: the vanilla enchantments this project uses.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    /** Fortune. */
    public static final Enchantment f_44987_ = BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("fortune"), new Enchantment());
}
