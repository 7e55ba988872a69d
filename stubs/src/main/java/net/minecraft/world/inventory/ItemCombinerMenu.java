// Stand-in for Minecraft's ItemCombinerMenu: two input slots and a result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's ItemCombinerMenu, this stub adds no player inventory slots, and its result
 * slot accepts any stack put in.
 */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Container f_39768_ = new SimpleContainer(1);
    protected final Container f_39769_;
    protected final ContainerLevelAccess f_39770_;

    protected ItemCombinerMenu(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(type, containerId);
        final var inputs = new SimpleContainer(2);
        inputs.addListener(this::m_6199_);
        this.f_39769_ = inputs;
        this.f_39770_ = access;
        m_38897_(new Slot(inputs, 0, 27, 47));
        m_38897_(new Slot(inputs, 1, 76, 47));
        m_38897_(new Slot(f_39768_, 0, 134, 47) {
            @Override
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, m_6657_());
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                onTake(player, stack);
            }
        });
    }

    /** Recomputes the result from the inputs. */
    public abstract void m_6640_();

    protected abstract boolean mayPickup(Player player, boolean hasStack);

    protected abstract void onTake(Player player, ItemStack stack);

    @Override
    public void m_6199_(Container container) {
        if (container == f_39769_) m_6640_();
    }
}
