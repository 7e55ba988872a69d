/*
 * On the client, appends a gray translated remaining/maximum line to item tooltips. It reads the
 * value through StackDurability and returns early on null. It then scans the lines already in the
 * tooltip for the same pair and adds nothing on a match, so numbers shown by another source are
 * not repeated.
 */
package de.obnevio.durability;

import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "durability_numbers", value = Dist.CLIENT)
public final class TooltipNumbers {

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        var value = StackDurability.read(event.getItemStack());
        if (value == null) return;

        // Skip when another line already shows "remaining / maximum"
        var existing = Pattern.compile("(?<!\\d)" + value.remaining() + "\\s*/\\s*" + value.maximum() + "(?!\\d)");
        if (event.getToolTip().stream().map(Component::getString).anyMatch(existing.asPredicate())) {
            return;
        }

        // Both numbers are passed as arguments to the translation key.
        event.getToolTip().add(Component.m_237110_(
                "tooltip.durability_numbers.remaining",
                value.remaining(),
                value.maximum()
        ).m_130940_(ChatFormatting.GRAY));
    }
}
