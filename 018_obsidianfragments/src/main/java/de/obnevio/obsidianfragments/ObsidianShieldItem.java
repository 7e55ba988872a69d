/*
 * Shield whose durability is fixed at DURABILITY (1024).
 */
package de.obnevio.obsidianfragments;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

public final class ObsidianShieldItem extends ShieldItem {

    public static final int DURABILITY = 1024;

    public ObsidianShieldItem() {
        super(new Properties().m_41503_(DURABILITY).m_41486_());
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack ingredient) {
        return ingredient.m_150930_(ObsidianFragments.INGOT.get());
    }
}
