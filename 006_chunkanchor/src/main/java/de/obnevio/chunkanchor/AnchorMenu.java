/*
 * Container menu for an anchor: shows the player's inventory plus two synced values, tier at index
 * 0 and active at index 1, and handles three buttons. On the server the values are read from the
 * AnchorBlockEntity at pos on each request; the client copy built from the packet buffer receives
 * them through the data passed to m_38884_. Buttons 0 and 1 call AnchorUpgrades and, on success,
 * broadcast and play a sound; button 2 shows the network for an active anchor.
 */
package de.obnevio.chunkanchor;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class AnchorMenu extends AbstractContainerMenu
{
    private final BlockPos pos;
    private final ContainerLevelAccess access;
    private final ContainerData data;

    public AnchorMenu(final int id, final Inventory inv, final FriendlyByteBuf buf)
    {
        // Client constructor: pos comes from the buffer Forge filled when AnchorBlock opened the
        // screen, and the two-value SimpleContainerData holds zeros until values arrive, which
        // tier() clamps to 1 and active() reads as false.
        this(id, inv, buf.m_130135_(), new SimpleContainerData(2));
    }

    public AnchorMenu(final int id, final Inventory inv, final BlockPos pos)
    {
        this(id, inv, pos, new ContainerData()
        {
            @Override
            public int m_6413_(final int index)
            {
                // When the anchor is gone, reports tier 1 and inactive instead of failing.
                if (inv.f_35978_.m_9236_().m_7702_(pos) instanceof AnchorBlockEntity anchor)
                {
                    return index == 0 ? anchor.getTier() : anchor.m_58900_().m_61143_(AnchorBlock.ACTIVE) ? 1 : 0;
                }

                return index == 0 ? 1 : 0;
            }

            // Writes are ignored; the values come only from the block entity and its state.
            @Override
            public void m_8050_(final int index, final int value)
            {
            }

            @Override
            public int m_6499_()
            {
                return 2;
            }
        });
    }

    private AnchorMenu(final int id, final Inventory inv, final BlockPos pos, final ContainerData data)
    {
        super(ChunkAnchorMod.MENU.get(), id);
        this.pos = pos.m_7949_();
        this.access = ContainerLevelAccess.m_39289_(inv.f_35978_.m_9236_(), pos);
        this.data = data;
        m_38884_(data);

        // Rows of 9 inventory slots from index 9 up, 18 pixels apart; e.g. row 1, slot 2 is
        // inventory index 20 at x 67, y 162. These become menu slots 0..26 and the hotbar below
        // becomes 27..35, which m_7648_ relies on.
        for (int row = 0; row < 3; row++)
        {
            for (int slot = 0; slot < 9; slot++)
            {
                m_38897_(new Slot(inv, slot + row * 9 + 9, 31 + slot * 18, 144 + row * 18));
            }
        }

        for (int slot = 0; slot < 9; slot++)
        {
            m_38897_(new Slot(inv, slot, 31 + slot * 18, 202));
        }
    }

    public BlockPos position()
    {
        return this.pos;
    }

    public int tier()
    {
        return AnchorArea.clampTier(this.data.m_6413_(0));
    }

    public boolean active()
    {
        return this.data.m_6413_(1) != 0;
    }

    @Override
    public boolean m_6875_(final Player player)
    {
        return m_38889_(this.access, player, ChunkAnchorMod.ANCHOR.get());
    }

    @Override
    public ItemStack m_7648_(final Player player, final int index)
    {
        // Shift-moves between the two regions: menu slots below 27 go to the hotbar range 27..35,
        // the rest to 0..26; returns a copy of the original stack, or the empty stack when nothing
        // moved.
        if (index < 0 || index >= this.f_38839_.size())
        {
            return ItemStack.f_41583_;
        }

        Slot slot = this.f_38839_.get(index);

        if (!slot.m_6657_())
        {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        boolean moved = index < 27 ? m_38903_(stack, 27, 36, false)
                : m_38903_(stack, 0, 27, false);

        if (!moved)
        {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_())
        {
            slot.m_5852_(ItemStack.f_41583_);
        }
        else
        {
            slot.m_6654_();
        }

        slot.m_142406_(player, stack);
        return copy;
    }

    @Override
    public boolean m_6366_(final Player player, final int button)
    {
        // Rejects the click when the player may no longer use the menu or is not in a ServerLevel,
        // so AnchorUpgrades only runs on the server.
        if (!m_6875_(player) || !(player.m_9236_() instanceof ServerLevel level))
        {
            return false;
        }

        boolean changed;

        if (button == 0)
        {
            changed = AnchorUpgrades.upgrade(level, this.pos, player);
        }
        else if (button == 1)
        {
            changed = AnchorUpgrades.charge(player);
        }
        else if (button == 2)
        {
            // Button 2 changes nothing and plays no sound; it only shows the network, and only for
            // an anchor that is still present and ACTIVE.
            if (!AnchorBlock.validOwner(level, this.pos))
            {
                return false;
            }

            if (player instanceof ServerPlayer serverPlayer)
            {
                AnchorNetwork.show(serverPlayer, this.pos);
            }

            return true;
        }
        else
        {
            return false;
        }

        if (changed)
        {
            m_38946_();
            // Pitch 0.7 marks an upgrade and 1.2 a charge.
            level.m_5594_(null, this.pos, SoundEvents.f_144243_, SoundSource.BLOCKS,
                    0.5F, button == 0 ? 0.7F : 1.2F);
        }

        return changed;
    }
}
