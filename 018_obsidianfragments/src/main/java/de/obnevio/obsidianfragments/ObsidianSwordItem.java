/*
 * Sword built on ObsidianMaterials.TOOL with an attack-damage bonus of 3 and a speed modifier of
 * -2.4. Its tooltip advertises the bleeding effect that ObsidianSwordEvents applies.
 */
package de.obnevio.obsidianfragments;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class ObsidianSwordItem extends SwordItem {

    public ObsidianSwordItem() {
        super(ObsidianMaterials.TOOL, 3, -2.4F, new Properties());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Same layout as the armor tooltip: superclass lines first, then a DARK_PURPLE header and
        // GRAY details.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.obsidianfragments.bleeding").m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.obsidianfragments.bleeding.details").m_130940_(ChatFormatting.GRAY));
    }
}
