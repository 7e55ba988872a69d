// Stand-in for Minecraft's EnchantmentMenu: offers from the shelves around the table.
package net.minecraft.world.inventory;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.EnchantmentTableBlock;

public class EnchantmentMenu extends AbstractContainerMenu {
    public final Container f_39449_;
    public final ContainerLevelAccess f_39450_;
    private final RandomSource random = RandomSource.m_216327_();
    /** Level cost of each offer. */
    public final int[] f_39446_ = new int[3];

    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(null, containerId);
        final var slots = new SimpleContainer(2);
        slots.addListener(this::m_6199_);
        this.f_39449_ = slots;
        this.f_39450_ = access;
    }

    /** Counts the shelves over BOOKSHELF_OFFSETS through isValidBookShelf and rolls the three costs. */
    @Override
    public void m_6199_(Container container) {
        if (container != f_39449_) return;
        final var stack = container.m_8020_(0);
        if (stack.m_41619_() || !stack.m_41792_()) {
            java.util.Arrays.fill(f_39446_, 0);
            return;
        }
        f_39450_.m_39292_((level, pos) -> {
            var shelves = 0;
            for (var offset : EnchantmentTableBlock.BOOKSHELF_OFFSETS)
                if (EnchantmentTableBlock.isValidBookShelf(level, pos, offset)) ++shelves;
            for (var slot = 0; slot < 3; ++slot) f_39446_[slot] = EnchantmentHelper.m_44872_(random, slot, shelves, stack);
            m_38946_();
        });
    }
}
