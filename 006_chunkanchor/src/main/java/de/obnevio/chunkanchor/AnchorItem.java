/*
 * Block item for the anchor whose tooltip shows the tier stored in the stack, followed by three
 * fixed hint lines.
 */
package de.obnevio.chunkanchor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class AnchorItem extends BlockItem
{
    public AnchorItem()
    {
        super(ChunkAnchorMod.ANCHOR.get(), new Item.Properties());
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level,
                        final List<Component> lines, final TooltipFlag flag)
    {
        super.m_7373_(stack, level, lines, flag);
        // Reads the BlockEntityTag Tier that AnchorBlock.m_7397_ writes and clamps it, so only a
        // clamped value of 2 picks the tier2 line; a stack without a tag, or any value clamped to
        // 1, shows tier1.
        int tier = stack.m_41782_() ? AnchorArea.clampTier(stack.m_41783_().m_128469_("BlockEntityTag").m_128451_("Tier")) : 1;
        lines.add(Component.m_237115_(tier == 2 ? "tooltip.chunkanchor.tier2" : "tooltip.chunkanchor.tier1").m_130940_(ChatFormatting.GOLD));
        lines.add(Component.m_237115_("tooltip.chunkanchor.toggle").m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237115_("tooltip.chunkanchor.inspect").m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237115_("tooltip.chunkanchor.redstone")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
