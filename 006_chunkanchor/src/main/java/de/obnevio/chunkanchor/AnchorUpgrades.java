/*
 * Inventory checks and spending for charging a shard and upgrading an anchor. The client screen
 * uses canCharge and canUpgrade to enable buttons, while charge and upgrade do the work and both
 * re-check the same condition first. Charging turns one Items.f_151049_ into one charged shard and
 * costs 5 from f_36078_. Upgrading spends one charged shard and one Items.f_42415_ to lift a
 * tier-1 anchor to tier 2.
 */
package de.obnevio.chunkanchor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AnchorUpgrades {
    /**
     * Only the f_35974_ list is scanned, so items held elsewhere in the inventory are not counted.
     */
    public static int count(Player player, Item item) {
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(item)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * Stacks are drained in list order until amount is met. If there are too few items, take
     * removes what exists and returns without error, so callers must check count first.
     */
    private static void take(Player player, Item item, int amount) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(item)) {
                int removed = Math.min(stack.m_41613_(), amount);
                stack.m_41774_(removed);
                amount -= removed;
                if (amount == 0) {
                    return;
                }
            }
        }
    }

    public static boolean canCharge(Player player) {
        // Below 5 the 5-point cost below could not be paid.
        if (player.f_36078_ < 5) return false;
        var charged = new ItemStack(ChunkAnchorMod.CHARGED_SHARD.get());
        boolean source = false, room = false;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(Items.f_151049_)) {
                source = true;
                // Consuming a single shard frees its slot for the charged one.
                if (stack.m_41613_() == 1) room = true;
            }
            // An empty slot, or a matching charged-shard stack that is below its maximum, can take
            // the new shard.
            if (stack.m_41619_() || (ItemStack.m_150942_(stack, charged) && stack.m_41613_() < stack.m_41741_())) {
                room = true;
            }
        }
        return source && room;
    }

    public static boolean charge(Player player) {
        // Returns false when the level's f_46443_ flag is set, so the inventory is changed only on
        // the other side.
        if (player.m_9236_().f_46443_ || !canCharge(player)) return false;
        int slot = -1;
        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
            // A stack of exactly 1 is preferred, matching canCharge's room rule. Otherwise the
            // first match is kept. Example: stacks of 3 in slot 0 and 1 in slot 4 pick slot 4.
            if (player.m_150109_().m_8020_(i).m_150930_(Items.f_151049_) && (slot < 0 || player.m_150109_().m_8020_(i).m_41613_() == 1)) {
                slot = i;
                if (player.m_150109_().m_8020_(i).m_41613_() == 1) break;
            }
        }
        if (slot < 0) return false;
        var source = player.m_150109_().m_8020_(slot);
        // The copy is taken before shrinking so the source can be restored if the charged shard
        // does not fit.
        var before = source.m_41777_();
        source.m_41774_(1);
        if (!player.m_150109_().m_36054_(new ItemStack(ChunkAnchorMod.CHARGED_SHARD.get()))) {
            player.m_150109_().m_6836_(slot, before);
            return false;
        }
        // The cost is taken only after the new shard has been added.
        player.m_6749_(-5);
        player.m_150109_().m_6596_();
        return true;
    }

    public static boolean canUpgrade(Player player, int tier) {
        // Only tier 1 can be upgraded, and it needs at least one of each item.
        return tier == 1 && count(player, ChunkAnchorMod.CHARGED_SHARD.get()) >= 1 && count(player, Items.f_42415_) >= 1;
    }

    public static boolean upgrade(ServerLevel level, BlockPos position, Player player) {
        if (level.m_7702_(position) instanceof AnchorBlockEntity anchor && canUpgrade(player, anchor.getTier())) {
            take(player, ChunkAnchorMod.CHARGED_SHARD.get(), 1);
            take(player, Items.f_42415_, 1);
            // The items are taken before the tier changes. Both happen in this single call, with
            // no check in between.
            anchor.setTier(2);
            player.m_150109_().m_6596_();
            return true;
        }
        return false;
    }
}
