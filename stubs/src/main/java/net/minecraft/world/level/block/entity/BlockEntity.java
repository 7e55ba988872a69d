// Stand-in for Minecraft's BlockEntity: the extra state of a block at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockEntityType<?> type;
    protected final BlockPos f_58858_;
    protected BlockState state;
    protected Level f_58857_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.state = state;
    }

    public Level m_58904_() {
        return f_58857_;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    public BlockState m_58900_() {
        return state;
    }

    /** Stand-in only: the level keeps the entity's state up to date. */
    public void setBlockState(BlockState state) {
        this.state = state;
    }

    /** Stand-in only: the level the entity was put in. */
    public void setLevel(Level level) {
        f_58857_ = level;
    }

    /** Forge: what the entity offers on the side; nothing by default. */
    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> cap, net.minecraft.core.Direction side) {
        return net.minecraftforge.common.util.LazyOptional.empty();
    }

    /** Forge: the entity leaves the level, its capabilities with it. */
    public void invalidateCaps() {
    }

    public void reviveCaps() {
    }

    /** Marks the entity changed; the stand-in saves nothing, so there is nothing to mark. */
    public void m_6596_() {
    }

    /** Writes the entity's own data. */
    protected void m_183515_(CompoundTag tag) {
    }

    /** Reads the entity's own data back. */
    public void m_142466_(CompoundTag tag) {
    }

    public CompoundTag m_187482_() {
        final var tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** The data a client gets with the chunk. */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** The packet that sends a change to clients; none by default. */
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    private boolean removed;

    public boolean m_58901_() {
        return removed;
    }

    public void m_7651_() {
        removed = true;
    }

    /** Forge: the box the renderer draws in. */
    public net.minecraft.world.phys.AABB getRenderBoundingBox() {
        return new net.minecraft.world.phys.AABB(f_58858_);
    }
}
