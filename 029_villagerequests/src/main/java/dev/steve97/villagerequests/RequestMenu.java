/*
 * Menu behind the request board: its first 27 slots show the board's own container as the delivery
 * crate, followed by 27 inventory and 9 hotbar slots. When f_46443_ is false it finds the
 * RequestEntity at the position and registers the opening with RequestProgress. It also exposes 15
 * data values computed live from RequestProgress and this menu, and the other side receives them
 * into a SimpleContainerData. Button clicks select an offer or reward, or call RequestProgress to
 * accept, cancel, swap or deliver. Then m_38946_ pushes the new offers to the board if this player
 * owns its display.
 */
package dev.steve97.villagerequests;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class RequestMenu extends AbstractContainerMenu {
    private final BlockPos pos;
    private final Player owner;
    private final Container crate;
    private final BlockPos cratePos;
    private final ContainerData data;
    /**
     * selected and reward exist only in this menu instance and reach the screen through data
     * values 5 and 6.
     */
    private int selected = 0;
    private int reward = 0;

    public RequestMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Reads the board position from the buffer and delegates to the position constructor.
        this(id, inv, buf.m_130135_());
    }

    public RequestMenu(int id, Inventory inv, BlockPos pos) {
        super(VillageRequests.MENU.get(), id);
        this.pos = pos.m_7949_();
        this.owner = inv.f_35978_;
        RequestEntity found = null;
        BlockPos foundPos = null;
        if (!owner.m_9236_().f_46443_) {
            if (owner.m_9236_().m_7702_(pos) instanceof RequestEntity board) {
                found = board;
                foundPos = pos.m_7949_();
            }
            RequestProgress.openAt(owner, pos);
        }
        // Without a board entity, or where f_46443_ is true, the crate slots are backed by a
        // separate 27-slot container and cratePos stays null, so linked() is false.
        this.crate = found != null ? found : new SimpleContainer(27);
        this.cratePos = foundPos;
        this.data = owner.m_9236_().f_46443_ ? new SimpleContainerData(15) : new ContainerData() {
            @Override
            public int m_6413_(int slot) {
                // Each read calls refresh and recomputes its value; nothing is cached between
                // reads.
                CompoundTag tag = RequestProgress.refresh(owner);
                return switch (slot) {
                    // Indices 0 to 2 are the catalog ids of the three current offers.
                    case 0, 1, 2 -> tag.m_128465_("Offers")[slot];
                    case 3 -> RequestProgress.accepted(owner);
                    case 4 -> tag.m_128451_("DoneMask");
                    case 5 -> selected;
                    case 6 -> reward;
                    case 7 -> linked() ? 1 : 0;
                    case 8 -> RequestProgress.tier(owner);
                    case 9 -> tag.m_128451_("Completed");
                    // Ready only when linked, a request is accepted (id 0 or more) and
                    // Delivery.ready holds for entry() against the crate.
                    case 10 -> linked() && RequestProgress.accepted(owner) >= 0
                         && Delivery.ready(crate, entry()) ? 1 : 0;
                    // refreshDays reads this slot, which is always 1 here.
                    case 11 -> 1;
                    case 12 -> RequestProgress.reputation(owner);
                    case 13 -> RequestProgress.canSwap(owner, selected) ? 1 : 0;
                    case 14 -> tag.m_128451_("Theme");
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int slot, int value) {}

            @Override
            public int m_6499_() {
                return 15;
            }
        };

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int index = col + row * 9;
                // Both placing into and taking from crate slots depend on data value 7. An
                // unlinked menu still shows the slots but blocks every transfer, on either side,
                // through the synced value.
                m_38897_(new Slot(crate, index, 9 + col * 18, 135 + row * 18) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return data.m_6413_(7) == 1;
                    }

                    @Override
                    public boolean m_8010_(Player player) {
                        return data.m_6413_(7) == 1;
                    }
                });
            }
        }
        // Inventory slots take menu indices 27 to 53 and the hotbar 54 to 62; m_7648_ relies on
        // these ranges.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inv, col + row * 9 + 9, 199 + col * 18, 135 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inv, col, 199 + col * 18, 193));
        }
        m_38884_(data);
        // Opening claims the board's display for this player, taking it over from any previous
        // opener.
        if (!owner.m_9236_().f_46443_ && crate instanceof RequestEntity board) {
            board.claimDisplay(owner, RequestProgress.refresh(owner).m_128465_("Offers"));
        }
    }

    public boolean linked() {
        // Fails if the board was replaced, removed or turned into another block since opening.
        return cratePos != null
            && owner.m_9236_().m_7702_(cratePos) == crate
            && crate instanceof RequestEntity board
            && !board.m_58901_()
            && board.m_58900_().m_60713_(VillageRequests.BOARD.get());
    }

    public int offer(int slot) {
        return data.m_6413_(slot);
    }

    public int accepted() {
        return data.m_6413_(3);
    }

    public int doneMask() {
        return data.m_6413_(4);
    }

    public int selection() {
        return data.m_6413_(5);
    }

    public int rewardChoice() {
        return data.m_6413_(6);
    }

    public boolean hasCrate() {
        return data.m_6413_(7) == 1;
    }

    public boolean ready() {
        return data.m_6413_(10) == 1;
    }

    public int completed() {
        return data.m_6413_(9);
    }

    public int refreshDays() {
        return data.m_6413_(11);
    }

    public int reputation() {
        return data.m_6413_(12);
    }

    public boolean canSwap() {
        return data.m_6413_(13) == 1;
    }

    public int theme() {
        return data.m_6413_(14);
    }

    @Override
    public void m_38946_() {
        super.m_38946_();
        if (!owner.m_9236_().f_46443_ && linked() && crate instanceof RequestEntity board) {
            board.updateDisplay(owner, RequestProgress.refresh(owner).m_128465_("Offers"));
        }
    }

    public int stored(ItemStack need) {
        return Delivery.count(crate, entry(), need);
    }

    public RequestCatalog.Entry entry() {
        // An accepted request wins; otherwise the selected offer is used. For example, accepted -1
        // and selection 2 give RequestCatalog.get of offer 2.
        return RequestCatalog.get(accepted() >= 0 ? accepted() : offer(selection()));
    }

    @Override
    public boolean m_6875_(Player player) {
        // Where f_46443_ is true the linked() test is skipped, since cratePos is never set there.
        return player == owner
            && (player.m_9236_().f_46443_ || linked())
            && player.m_9236_().m_8055_(pos).m_60713_(VillageRequests.BOARD.get())
            && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Out-of-range indices, or a menu the player may no longer use, move nothing.
        if (index < 0 || index >= f_38839_.size() || !m_6875_(player)) return ItemStack.f_41583_;
        var slot = f_38839_.get(index);
        if (!slot.m_6657_() || !slot.m_8010_(player)) return ItemStack.f_41583_;
        var stack = slot.m_7993_();
        var result = stack.m_41777_();
        // Crate stacks go to the player slots 27 to 62; player stacks go into the crate only while
        // hasCrate reports a link.
        boolean moved = index < 27
            ? m_38903_(stack, 27, 63, true)
            : hasCrate() && m_38903_(stack, 0, 27, false);
        // Returns a copy of the stack as it was before the move, or empty when nothing moved.
        if (!moved) return ItemStack.f_41583_;
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        slot.m_142406_(player, stack);
        return result;
    }

    @Override
    public boolean m_6366_(Player player, int button) {
        // Buttons act only where f_46443_ is false and the menu is still valid; a false return
        // leaves state as it was.
        if (player.m_9236_().f_46443_ || !m_6875_(player)) return false;
        if (player.m_5833_()) return false;
        // Button codes: 0 to 2 pick an offer slot, 20 and 21 pick reward 0 or 1, 10 accepts, 11
        // cancels, 13 swaps and 12 delivers.
        if (button >= 0 && button < 3) {
            selected = button;
        } else if (button >= 20 && button <= 21) {
            reward = button - 20;
        } else if (button == 10) {
            if (!RequestProgress.accept(player, selected)) return false;
        } else if (button == 11) {
            RequestProgress.cancel(player);
        } else if (button == 13) {
            if (!RequestProgress.swap(player, selected)) return false;
        } else if (button == 12) {
            int id = RequestProgress.accepted(player);
            // Delivery needs an accepted request and a linked crate.
            if (id < 0 || !linked()) return false;
            var entry = RequestCatalog.get(id);
            // Items are taken before the request is finished and rewarded, so a failed take
            // records no completion and grants nothing.
            if (!Delivery.consume(crate, entry)) return false;
            RequestProgress.finish(player);
            Delivery.reward(player, entry, reward);
            player.m_5661_(Component.m_237115_("gui.villagerequests.thanks"), false);
            if (entry.chainStep() >= 0) {
                // Chain entries add a per-step message keyed by chain step 0 to 2.
                player.m_5661_(Component.m_237115_("gui.villagerequests.chain_done." + entry.chainStep()), false);
            }
            player.m_9236_().m_5594_(null, pos, SoundEvents.f_12509_, SoundSource.BLOCKS, 0.6f, 1.0f);
        } else {
            return false;
        }
        // Pushes the changed data and, through the override above, may repaint the board for its
        // display owner.
        m_38946_();
        return true;
    }
}
