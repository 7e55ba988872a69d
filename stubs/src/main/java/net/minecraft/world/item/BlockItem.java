// Stand-in for Minecraft's BlockItem: an item that places its block.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** Stand-in only: the item that places the block, air when none does. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.f_41852_);
    }

    /** A block's item is named by its block. */
    @Override
    public String m_5671_(ItemStack stack) {
        return "block." + BuiltInRegistries.f_256975_.m_7981_(block).toString().replace(':', '.');
    }

    @Override
    public void m_7373_(ItemStack stack, net.minecraft.world.level.Level level, java.util.List<net.minecraft.network.chat.Component> lines, TooltipFlag flag) {
        block.m_5871_(stack, level, lines, flag);
    }

    /**
     * Stand-in only: places the block as a player's click does: the block's placement state, then
     * its setPlacedBy, and one item used up unless the player is in creative mode.
     */
    public InteractionResult place(BlockPlaceContext context) {
        final var state = block.m_5573_(context);
        final var level = context.m_43725_();
        final var pos = context.m_8083_();
        if (state == null || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        block.m_6402_(level, pos, state, context.player(), context.stack());
        if (!context.player().m_7500_()) context.stack().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
