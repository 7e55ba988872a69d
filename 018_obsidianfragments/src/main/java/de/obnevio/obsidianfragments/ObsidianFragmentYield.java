/*
 * Turns the pickaxe used on the ore into a fragment count. baseMinimum ranks the tool's tier value
 * against the iron, diamond and netherite tiers, from 0 to 3. count adds a random bonus below the
 * top rank, multiplies by a fortune roll and caps the total at five.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.ToolActions;

public final class ObsidianFragmentYield {
    private ObsidianFragmentYield() {}

    public static int baseMinimum(ItemStack pickaxe) {
        // Items with no tier, or that cannot dig as a pickaxe, give rank 0, so count returns
        // nothing.
        if (!(pickaxe.m_41720_() instanceof TieredItem tool)
                || !pickaxe.canPerformAction(ToolActions.PICKAXE_DIG)) {
            return 0;
        }
        int ability = tool.m_43314_().m_6604_();
        return ability >= Tiers.NETHERITE.m_6604_() ? 3
                : ability >= Tiers.DIAMOND.m_6604_() ? 2
                : ability >= Tiers.IRON.m_6604_() ? 1 : 0;
    }

    public static int count(ItemStack pickaxe, RandomSource random) {
        int base = baseMinimum(pickaxe);
        if (base == 0)
            return 0;
        // Rank 3 stays at exactly 3, while ranks 1 and 2 gain 0 or 1, so an iron-rank pick gives 1
        // or 2.
        int count = base == 3 ? 3 : base + random.m_188503_(2);
        int fortune = EnchantmentHelper.m_44843_(Enchantments.f_44987_, pickaxe);
        // Fortune multiplies the yield like vanilla ore drops, capped at five fragments
        int multiplier = fortune > 0
                ? Math.max(0, random.m_188503_(Math.min(fortune, 0xFF) + 2) - 1) + 1
                : 1;
        // Example: fortune 3 draws 0 to 4, so the multiplier is 1 to 4, and a count of 2 times 4
        // is 8, trimmed to 5.
        return Math.min(5, count * multiplier);
    }
}
