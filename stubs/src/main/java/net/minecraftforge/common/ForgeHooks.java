// Stand-in for Forge's ForgeHooks: only what this project calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ForgeHooks {
    /** The chance a finished anvil use wears the anvil: Forge's AnvilRepairEvent default, as no mod here changes it. */
    public static float onAnvilRepair(Player player, ItemStack output, ItemStack left, ItemStack right) {
        return 0.12F;
    }
}
