/*
 * Block entity that stores an anchor's tier and optional custom name, saves both under Tier and
 * CustomName, and is the MenuProvider AnchorBlock opens. setTier keeps three things in step: the
 * clamped tier field, the TIER property of the block state through syncTier, and, while the block
 * is ACTIVE, the forced chunk area through AnchorBlock.ticket. On the server AnchorMenu reads the
 * tier from here each time it is asked.
 */
package de.obnevio.chunkanchor;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class AnchorBlockEntity extends BlockEntity implements Nameable, MenuProvider
{
    @Nullable
    private Component customName;
    private int tier = 1;

    public AnchorBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(ChunkAnchorMod.ENTITY.get(), pos, state);
    }

    @Override
    public Component m_7755_()
    {
        // Falls back to the anchor's translation key, so callers such as AnchorBlock.status always
        // get a name.
        return this.customName != null ? this.customName : Component.m_237115_("block.chunkanchor.chunk_anchor");
    }

    @Override
    @Nullable
    public Component m_7770_()
    {
        return this.customName;
    }

    /**
     * After storing the name, calls m_7260_ with the unchanged state so the new name is passed on;
     * with no level set it only stores and marks.
     */
    public void setCustomName(@Nullable final Component name)
    {
        this.customName = name;
        this.m_6596_();
        if (this.f_58857_ != null)
        {
            this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public int getTier()
    {
        return this.tier;
    }

    /**
     * Clamping comes first, so setTier(3) stores 2 and AnchorArea, TIER and the menu never see
     * values outside 1..2.
     */
    public void setTier(final int value)
    {
        this.tier = AnchorArea.clampTier(value);
        this.m_6596_();
        syncTier();
        if (this.f_58857_ instanceof ServerLevel serverLevel && m_58900_().m_61143_(AnchorBlock.ACTIVE))
        {
            AnchorBlock.ticket(serverLevel, this.f_58858_, true);
        }
    }

    /**
     * Writes TIER only when it differs, but calls m_7260_ every time so entity data is sent even
     * when the state already matched; skipped once the block is no longer the anchor.
     */
    public void syncTier()
    {
        if (this.f_58857_ != null && this.m_58900_().m_60713_(ChunkAnchorMod.ANCHOR.get()))
        {
            var state = this.m_58900_();
            if (state.m_61143_(AnchorBlock.TIER) != this.tier)
            {
                this.f_58857_.m_7731_(this.f_58858_, state.m_61124_(AnchorBlock.TIER, this.tier), 3);
            }
            this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public Component m_5446_()
    {
        return m_7755_();
    }

    @Override
    public AbstractContainerMenu m_7208_(final int id, final Inventory inventory, final Player player)
    {
        return new AnchorMenu(id, inventory, this.f_58858_);
    }

    @Override
    protected void m_183515_(final CompoundTag tag)
    {
        super.m_183515_(tag);
        tag.m_128405_("Tier", this.tier);
        if (this.customName != null)
        {
            tag.m_128359_("CustomName",
                    Component.Serializer.m_130703_(this.customName));
        }
    }

    @Override
    public void m_142466_(final CompoundTag tag)
    {
        super.m_142466_(tag);
        // Clamped on load too, so a stored 0 or 9 comes back as 1 or 2.
        this.tier = AnchorArea.clampTier(tag.m_128451_("Tier"));
        // Reset before reading so a tag without CustomName clears a previous name; a string that
        // fails to parse also leaves no name.
        this.customName = null;
        // 8 = string tag type
        if (tag.m_128425_("CustomName", 8))
        {
            try
            {
                this.customName = Component.Serializer.m_130701_(
                        tag.m_128461_("CustomName"));
            }
            catch (RuntimeException ignored)
            {
                this.customName = null;
            }
        }
    }

    @Override
    public CompoundTag m_5995_()
    {
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_()
    {
        return getUpdatePacket();
    }
}
