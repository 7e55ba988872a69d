// Stand-in for Minecraft's EnchantmentMenu: offers from the shelves around the table.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EnchantmentTableBlock;

/**
 * Unlike Minecraft's EnchantmentMenu, this stub adds no player inventory slots, and a click needs
 * and uses no lapis.
 */
public class EnchantmentMenu extends AbstractContainerMenu {
    public final Container f_39449_;
    public final ContainerLevelAccess f_39450_;
    private final RandomSource random = RandomSource.m_216327_();
    /** Level cost of each offer. */
    public final int[] f_39446_ = new int[3];
    /** The registry number of each offer's first enchantment, -1 for none. */
    public final int[] f_39447_ = {-1, -1, -1};
    /** The level of that enchantment, -1 for none. */
    public final int[] f_39448_ = {-1, -1, -1};

    /** The client's copy. */
    public EnchantmentMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.f_39287_);
    }

    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ENCHANTMENT, containerId);
        final var slots = new SimpleContainer(2);
        slots.addListener(this::m_6199_);
        this.f_39449_ = slots;
        this.f_39450_ = access;
        m_38897_(new Slot(slots, 0, 15, 47));
        // Slot 1 accepts any stack here; Minecraft's takes only lapis lazuli.
        m_38897_(new Slot(slots, 1, 35, 47));
    }

    /** Counts the shelves over BOOKSHELF_OFFSETS through isValidBookShelf, rolls the three costs and what each offer gives. */
    @Override
    public void m_6199_(Container container) {
        if (container == f_39449_) {
            final var stack = container.m_8020_(0);
            if (stack.m_41619_() || !stack.m_41792_()) {
                java.util.Arrays.fill(f_39446_, 0);
                java.util.Arrays.fill(f_39447_, -1);
                java.util.Arrays.fill(f_39448_, -1);
            } else {
                f_39450_.m_39292_((level, pos) -> {
                    var shelves = 0;
                    for (var offset : EnchantmentTableBlock.BOOKSHELF_OFFSETS)
                        if (EnchantmentTableBlock.isValidBookShelf(level, pos, offset)) ++shelves;
                    for (var slot = 0; slot < 3; ++slot) f_39446_[slot] = EnchantmentHelper.m_44872_(random, slot, shelves, stack);
                    for (var slot = 0; slot < 3; ++slot) {
                        f_39447_[slot] = f_39448_[slot] = -1;
                        final var offer = f_39446_[slot] > 0 ? getEnchantmentList(stack, slot, f_39446_[slot]) : List.<EnchantmentInstance>of();
                        if (!offer.isEmpty()) {
                            f_39447_[slot] = List.copyOf(BuiltInRegistries.ENCHANTMENT.getValues()).indexOf(offer.get(0).f_44947_);
                            f_39448_[slot] = offer.get(0).level;
                        }
                    }
                    m_38946_();
                });
            }
        }
    }

    /** The enchantments offer slot gives at this cost. */
    private List<EnchantmentInstance> getEnchantmentList(ItemStack stack, int slot, int cost) {
        // Minecraft reseeds the random from the player's enchantment seed plus slot first; here it
        // is not reseeded, so a click can give other enchantments than the offer showed.
        return EnchantmentHelper.m_220297_(random, stack, cost, false);
    }

    /** A click on offer id: the input gets what the offer gives (a book becomes an enchanted book) for id + 1 levels. */
    @Override
    public boolean m_6366_(Player player, int id) {
        final var stack = f_39449_.m_8020_(0);
        final var cost = id >= 0 && id < 3 ? f_39446_[id] : 0;
        // Minecraft skips this level check for players in creative mode.
        if (cost <= 0 || stack.m_41619_() || player.f_36078_ < cost) return false;
        final var offer = getEnchantmentList(stack, id, cost);
        if (offer.isEmpty()) return false;
        final var result = stack.m_150930_(Items.f_42517_) ? new ItemStack(Items.f_42690_) : stack.m_41777_();
        final var enchantments = EnchantmentHelper.m_44831_(result);
        offer.forEach(e -> enchantments.put(e.f_44947_, e.level));
        EnchantmentHelper.m_44865_(enchantments, result);
        player.m_6749_(-(id + 1));
        f_39449_.m_6836_(0, result);
        return true;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(f_39450_, player, Blocks.ENCHANTING_TABLE);
    }
}
