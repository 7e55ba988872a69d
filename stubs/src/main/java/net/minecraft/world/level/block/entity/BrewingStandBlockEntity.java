// Stand-in for Minecraft's BrewingStandBlockEntity: three bottles, an ingredient and fuel, brewed over 400 ticks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends BlockEntity implements Container, MenuProvider {
    /** Slots 0 to 2 the bottles, 3 the ingredient, 4 the fuel. */
    private NonNullList<ItemStack> items = NonNullList.m_122780_(5, ItemStack.f_41583_);
    /** Ticks left of the running brew. */
    private int f_58976_;
    private int fuel;
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return index == 0 ? f_58976_ : fuel;
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) f_58976_ = value;
            else fuel = value;
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BREWING_STAND, pos, state);
    }

    /** Takes a blaze powder as 20 fuel when out; a brew that runs out brews the bottles; a brewable stand starts one. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, BrewingStandBlockEntity stand) {
        final var powder = stand.items.get(4);
        if (stand.fuel <= 0 && powder.m_150930_(Items.f_42593_)) {
            stand.fuel = 20;
            powder.m_41774_(1);
        }
        if (stand.f_58976_ > 0) {
            // Unlike Minecraft, taking or changing the ingredient does not cancel the brew: it
            // counts down anyway and brews only if still brewable at zero.
            if (--stand.f_58976_ == 0 && isBrewable(stand.items)) doBrew(level, pos, stand.items);
        } else if (isBrewable(stand.items) && stand.fuel > 0) {
            --stand.fuel;
            stand.f_58976_ = 400;
        }
    }

    private static boolean isBrewable(NonNullList<ItemStack> items) {
        for (var i = 0; i < 3; i++) if (!items.get(3).m_41619_() && PotionBrewing.m_43508_(items.get(i), items.get(3))) return true;
        return false;
    }

    /** Brews every bottle the ingredient brews and uses the ingredient up. */
    private static void doBrew(Level level, BlockPos pos, NonNullList<ItemStack> items) {
        final var ingredient = items.get(3);
        for (var i = 0; i < 3; i++) if (PotionBrewing.m_43508_(items.get(i), ingredient)) items.set(i, PotionBrewing.m_43529_(ingredient, items.get(i)));
        // No brewing sound is played and no remainder item of the ingredient is kept, though
        // Minecraft's stand does both.
        ingredient.m_41774_(1);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("BrewTime", f_58976_);
        tag.m_128405_("Fuel", fuel);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        items = NonNullList.m_122780_(5, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        f_58976_ = tag.m_128451_("BrewTime");
        fuel = tag.m_128451_("Fuel");
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    /** Usable while it is still the block entity at its position. */
    @Override
    public boolean m_6542_(Player player) {
        // Unlike Minecraft, the player's distance is ignored, so a player can keep using it from
        // anywhere while it stays in place.
        return f_58857_ != null && f_58857_.m_7702_(f_58858_) == this;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.brewing");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new BrewingStandMenu(containerId, inventory, this, data);
    }
}
