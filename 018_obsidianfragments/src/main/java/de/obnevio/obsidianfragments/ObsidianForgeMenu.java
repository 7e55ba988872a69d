/*
 * Builds the screen-side container for the forge: six forge slots in container order, then 27
 * main-inventory and 9 hotbar slots, with the six ContainerData values registered for syncing. On
 * the server it wraps the block entity, so output slots pay out experience when taken; on the
 * client it uses a blank six-slot container and data filled by sync. Shift-clicking routes the
 * fuel item to slot 1 and everything else to input slot 0, then 4.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ObsidianForgeMenu extends AbstractContainerMenu {

    private final Container inventory;
    private final ContainerData data;
    private final ContainerLevelAccess access;

    /**
     * Client constructor: the block position is read from the buffer so access can track the
     * forge's location.
     */
    public ObsidianForgeMenu(int id, Inventory player, FriendlyByteBuf buf) {
        this(id, player, new SimpleContainer(6), new SimpleContainerData(6),
                ContainerLevelAccess.m_39289_(player.f_35978_.m_9236_(), buf.m_130135_()));
    }

    public ObsidianForgeMenu(int id, Inventory player, Container inventory, ContainerData data, ContainerLevelAccess access) {
        super(ObsidianFragments.FORGE_MENU.get(), id);
        // The container and data must offer at least six entries each.
        m_38869_(inventory, 6);
        m_38886_(data, 6);
        this.inventory = inventory;
        this.data = data;
        this.access = access;
        // Paired with the call in m_6877_ when the menu is closed.
        inventory.m_5856_(player.f_35978_);

        // Forge slots are added in container index order 0 to 5, so menu index equals container
        // index for the first six slots.
        m_38897_(new Slot(inventory, 0, 48, 45));                        
        m_38897_(new Slot(inventory, 1, 48, 106) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42448_);
            }
        });
        m_38897_(new Slot(inventory, 2, 114, 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                super.m_142406_(player, stack);
                // Only the server-side menu holds the block entity; the client's placeholder
                // container never pays out experience.
                if (inventory instanceof ObsidianForgeBlockEntity forge) {
                    // Taking from either output pays out every counted craft from both lanes.
                    forge.awardExperience(player);
                }
            }
        });
        m_38897_(new Slot(inventory, 3, 114, 106) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });
        m_38897_(new Slot(inventory, 4, 48, 67));
        m_38897_(new Slot(inventory, 5, 114, 67) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                super.m_142406_(player, stack);
                if (inventory instanceof ObsidianForgeBlockEntity forge) {
                    forge.awardExperience(player);
                }
            }
        });

        // Menu indices 6 to 32 are the main inventory, 33 to 41 the hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(player, col + row * 9 + 9, 32 + col * 18, 159 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(player, col, 32 + col * 18, 217));
        }
        // Registers the six data values so the client view receives lava, heat, progress and
        // recipe flags.
        m_38884_(data);
    }

    public int lava() {
        return data.m_6413_(0);
    }

    public int heat() {
        return data.m_6413_(1);
    }

    public int progress() {
        // Lane 0 progress, in the 0..1000 scale.
        return progress(0);
    }

    public int progress(int lane) {
        return data.m_6413_(2 + lane * 2);
    }

    public boolean hasRecipe() {
        // Reflects lane 0 only.
        return data.m_6413_(3) > 0;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(access, player, ObsidianFragments.FORGE_BLOCK.get());
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        inventory.m_5785_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        // From the forge, items go to the player slots 6..41, searched from the end, so the hotbar
        // is tried before the main inventory.
        if (index < 6) {
            if (!m_38903_(stack, 6, 42, true)) {
                return ItemStack.f_41583_;
            }
        } else if (stack.m_150930_(Items.f_42448_)) {
            if (!m_38903_(stack, 1, 2, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Fill the first input lane, then spill the rest into the second.
            boolean moved = m_38903_(stack, 0, 1, false);
            // The second input is tried only when the first left something over, and moved stays
            // true if either call moved items.
            if (!stack.m_41619_()) {
                moved = m_38903_(stack, 4, 5, false) || moved;
            }
            if (!moved) {
                return ItemStack.f_41583_;
            }
        }

        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Nothing moved, so no stack is returned, which stops the caller repeating the transfer.
        if (stack.m_41613_() == copy.m_41613_()) {
            return ItemStack.f_41583_;
        }
        // Calling onTake here pays out experience when outputs are shift-clicked.
        slot.m_142406_(player, stack);
        return copy;
    }
}
