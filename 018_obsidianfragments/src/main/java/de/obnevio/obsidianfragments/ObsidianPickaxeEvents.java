/*
 * Speeds up the obsidian pickaxe on one vanilla block, the same one the bricks copy, and adds a
 * tooltip line saying so. breakSpeed runs at LOW priority, after normal listeners, and rescales
 * the speed they leave so the tool's own base speed becomes twice the diamond tier speed. The
 * efficiency bonus and other multipliers stay.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ObsidianFragments.ID)
public final class ObsidianPickaxeEvents {
    private ObsidianPickaxeEvents() {}

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void breakSpeed(PlayerEvent.BreakSpeed event) {
        // It does nothing when the speed is already zero, on any other block, or when the main
        // hand holds anything but the obsidian pickaxe.
        if (event.getNewSpeed() <= 0f || !event.getState().m_60713_(Blocks.f_50080_)
                || !event.getEntity().m_21205_().m_150930_(ObsidianFragments.PICKAXE.get()))
            return;
        event.setNewSpeed(speedForDiamondBaseline(event.getNewSpeed(),
                event.getEntity().m_21205_().m_41691_(event.getState()),
                EnchantmentHelper.m_44926_(event.getEntity())));
    }

    // Swaps the tool's own base speed for twice the diamond tier speed, keeping the efficiency bonus
    public static float speedForDiamondBaseline(float newSpeed, float obsidianBase, int efficiency) {
        // A base of 1 or less means the tool is not effective on the block, so the speed stays as
        // given.
        if (newSpeed <= 0f || obsidianBase <= 1f)
            return newSpeed;
        // Efficiency 5 adds 26, so 8.5 + 26 = 34 becomes 34 × (2D + 26) / 34 = 2D + 26, where D is
        // the diamond tier speed.
        float bonus = efficiency > 0 ? efficiency * (float) efficiency + 1f : 0f;
        return newSpeed * (2f * Tiers.DIAMOND.m_6624_() + bonus) / (obsidianBase + bonus);
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        // Only the obsidian pickaxe gets the line, translated from the key and coloured dark
        // purple.
        if (!event.getItemStack().m_150930_(ObsidianFragments.PICKAXE.get()))
            return;
        event.getToolTip().add(Component.m_237115_("tooltip.obsidianfragments.pickaxe_obsidian_speed").m_130940_(ChatFormatting.DARK_PURPLE));
    }
}
