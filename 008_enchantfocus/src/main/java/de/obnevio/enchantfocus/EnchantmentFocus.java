/*
 * Declares the mod entry point; its constructor does nothing.
 */
package de.obnevio.enchantfocus;

import net.minecraftforge.fml.common.Mod;

@Mod("enchantment_focus")
public final class EnchantmentFocus {

    public EnchantmentFocus() {
    }
}
