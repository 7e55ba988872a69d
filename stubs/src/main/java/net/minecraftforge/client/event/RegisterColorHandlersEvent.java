// Stand-in for Forge's RegisterColorHandlersEvent: block and item tints, kept by block and item.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Block extends RegisterColorHandlersEvent {
        /** Stand-in only: the registered tints. */
        public static final Map<net.minecraft.world.level.block.Block, BlockColor> COLORS = new HashMap<>();

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            for (var block : blocks) COLORS.put(block, color);
        }
    }

    public static class Item extends RegisterColorHandlersEvent {
        /** Stand-in only: the registered tints. */
        public static final Map<net.minecraft.world.item.Item, ItemColor> COLORS = new HashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (var item : items) COLORS.put(item.m_5456_(), color);
        }
    }
}
