// Stand-in for Minecraft's AnvilMenu: combines enchantments for levels.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraftforge.common.ForgeHooks;

public class AnvilMenu extends ItemCombinerMenu {
    /** How many of the right stack a result uses up; 0 takes it all. */
    public int f_39000_;
    /** The name typed for the result. */
    private String f_39001_;
    private final DataSlot cost = DataSlot.m_39401_();

    /** The client's copy. */
    public AnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.f_39287_);
    }

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, inventory, access);
        m_38895_(cost);
    }

    /**
     * The left stack with the right one's enchantments, where the right is an enchanted book or the
     * same item: equal levels go one up, others keep the higher, never past the maximum. Each level
     * taken costs one; nothing taken gives no result.
     */
    @Override
    public void m_6640_() {
        final var left = f_39769_.m_8020_(0);
        final var right = f_39769_.m_8020_(1);
        var output = left.m_41777_();
        var levels = 0;
        f_39000_ = 0;
        if (!left.m_41619_() && (right.m_150930_(Items.f_42690_) || right.m_150930_(left.m_41720_()))) {
            final var enchantments = EnchantmentHelper.m_44831_(output);
            for (var e : EnchantmentHelper.m_44831_(right).entrySet()) {
                final int have = enchantments.getOrDefault(e.getKey(), 0);
                final int level = Math.min(have == e.getValue() ? have + 1 : Math.max(have, e.getValue()), e.getKey().m_6586_());
                enchantments.put(e.getKey(), level);
                levels += level;
            }
            EnchantmentHelper.m_44865_(enchantments, output);
        }
        f_39768_.m_6836_(0, levels > 0 ? output : ItemStack.f_41583_);
        setMaximumCost(levels);
        m_38946_();
    }

    /** Stand-in only: the player types a name for the result. */
    public void setItemName(String name) {
        f_39001_ = name;
        m_6640_();
    }

    public void setMaximumCost(int cost) {
        this.cost.m_6422_(cost);
    }

    public int m_39028_() {
        return cost.m_6501_();
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        return (player.m_150110_().f_35937_ || player.f_36078_ >= m_39028_()) && m_39028_() > 0;
    }

    /** Pays the cost, uses up the inputs and, by Forge's chance, wears the anvil one step. */
    @Override
    protected void onTake(Player player, ItemStack stack) {
        if (!player.m_150110_().f_35937_) player.m_6749_(-m_39028_());
        final var chance = ForgeHooks.onAnvilRepair(player, stack, f_39769_.m_8020_(0), f_39769_.m_8020_(1));
        f_39769_.m_6836_(0, ItemStack.f_41583_);
        if (f_39000_ > 0) f_39769_.m_7407_(1, f_39000_);
        else f_39769_.m_6836_(1, ItemStack.f_41583_);
        setMaximumCost(0);
        f_39770_.m_39292_((level, pos) -> {
            final var state = level.m_8055_(pos);
            if (!player.m_150110_().f_35937_ && state.m_60734_() instanceof AnvilBlock && player.m_217043_().m_188501_() < chance) {
                final var next = AnvilBlock.m_48824_(state);
                if (next == null) level.m_7471_(pos, false);
                else level.m_7731_(pos, next, 2);
            }
        });
    }

    /** The block at the menu's place is still an anvil. */
    @Override
    public boolean m_6875_(Player player) {
        return f_39770_.m_39299_((level, pos) -> level.m_8055_(pos).m_60734_() instanceof AnvilBlock, true);
    }
}
