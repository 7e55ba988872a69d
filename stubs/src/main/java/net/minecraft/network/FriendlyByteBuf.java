// Stand-in for Minecraft's FriendlyByteBuf: values written in order and read back in that order.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    /**
     * Stores objects, not bytes as in the game; a mismatched read throws ClassCastException.
     */
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf m_130085_(ResourceLocation value) {
        values.add(value);
        return this;
    }

    public FriendlyByteBuf m_130064_(BlockPos value) {
        values.add(value);
        return this;
    }

    public FriendlyByteBuf m_130130_(int value) {
        values.add(value);
        return this;
    }

    public ResourceLocation m_130281_() {
        return (ResourceLocation) values.remove();
    }

    public BlockPos m_130135_() {
        return (BlockPos) values.remove();
    }

    public int m_130242_() {
        return (Integer) values.remove();
    }
}
