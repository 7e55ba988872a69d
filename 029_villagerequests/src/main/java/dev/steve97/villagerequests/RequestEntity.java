/*
 * Block entity shared by the request board and the delivery crate. It holds 27 item slots and, for
 * a board, the three catalog ids shown as illustrations plus the UUID of the player they belong
 * to. Opening it gives a chest-style menu over these slots for a crate, or a RequestMenu at this
 * position for a board. displayOffers validates and stores the ids, then triggers a block update
 * so the update tag, which carries only DisplayOffers, reaches viewers; saving writes both items
 * and offers.
 */
package dev.steve97.villagerequests;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class RequestEntity extends BlockEntity implements Container, MenuProvider {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
    /**
     * Empty until offers are set or loaded; displayedOffers hands out a copy so callers cannot
     * change it in place.
     */
    private int[] displayed = new int[0];
    private UUID displayOwner;

    public RequestEntity(BlockPos pos, BlockState state) {
        super(VillageRequests.ENTITY.get(), pos, state);
    }

    public boolean isCrate() {
        return m_58900_().m_60713_(VillageRequests.CRATE.get());
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_(isCrate() ? "block.villagerequests.delivery_crate" : "block.villagerequests.request_board");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return isCrate()
            ? ChestMenu.m_39237_(id, inv, this)
            : new RequestMenu(id, inv, f_58858_);
    }

    @Override
    public int m_6643_() {
        return 27;
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int i) {
        return items.get(i);
    }

    @Override
    public ItemStack m_7407_(int i, int count) {
        var result = ContainerHelper.m_18969_(items, i, count);
        if (!result.m_41619_()) m_6596_();
        return result;
    }

    @Override
    public ItemStack m_8016_(int i) {
        return ContainerHelper.m_18966_(items, i);
    }

    @Override
    public void m_6836_(int i, ItemStack stack) {
        items.set(i, stack);
        // A stack above the container's limit is trimmed to that limit after being stored.
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Usable only while this entity is still the one at its position and the player is within
        // 64.0, as measured by m_20275_, of the block centre.
        return f_58857_ != null && !m_58901_() && f_58857_.m_7702_(f_58858_) == this
            && player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public void m_6211_() {
        items.clear();
        m_6596_();
    }

    /** Offers currently shown on the board. */
    public int[] displayedOffers() {
        return displayed.clone();
    }

    /** Pair this board with the player and show their offers. */
    public void claimDisplay(Player player, int[] offers) {
        // Pairing passes to whoever calls this last, replacing the previous owner.
        displayOwner = player.m_20148_();
        displayOffers(offers);
    }

    /** Replace the illustrations, but only for the player this board is paired with. */
    public void updateDisplay(Player player, int[] offers) {
        // With no owner yet, equals(null) is false and nothing changes.
        if (player.m_20148_().equals(displayOwner)) displayOffers(offers);
    }

    public void displayOffers(int[] offers) {
        // A wrong length or unchanged offers leave the state untouched, which also skips a
        // needless block update.
        if (offers.length != 3 || Arrays.equals(displayed, offers)) return;
        for (int id : offers) {
            // One out-of-range id rejects the whole array with no partial update; valid ids are 0
            // to 24 for the 25 catalog entries.
            if (id < 0 || id >= RequestCatalog.ALL.size()) return;
        }
        // Copied so the caller's array cannot later alter what is shown.
        displayed = offers.clone();
        m_6596_();
        // The block update is sent only when f_46443_ is false.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        var tag = new CompoundTag();
        // Crate contents are left out of this tag, so only the illustrations travel with block
        // updates.
        tag.m_128385_("DisplayOffers", displayed);
        return tag;
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Widens the render box by 4 blocks horizontally and 2 vertically around the block.
        return new AABB(f_58858_).m_82377_(4.0, 2.0, 4.0);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128385_("DisplayOffers", displayed);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Cleared first so slots missing from the tag end up empty rather than keeping earlier
        // stacks.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        displayed = tag.m_128465_("DisplayOffers");
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
