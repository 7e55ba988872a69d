// Stand-in for Minecraft's ItemUtils: only what this project calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /** Uses one of the held stack up and hands back the result: the result alone when that was the last, else the rest (the result goes to the inventory). */
    public static ItemStack m_41813_(ItemStack held, Player player, ItemStack result) {
        if (player.m_7500_()) return held;
        held.m_41774_(1);
        if (held.m_41619_()) return result;
        player.m_150109_().m_36054_(result);
        return held;
    }
}
