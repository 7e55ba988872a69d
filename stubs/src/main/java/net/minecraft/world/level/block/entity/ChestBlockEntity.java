// Stand-in for Minecraft's ChestBlockEntity: a chest's slots and the menu it opens.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container, MenuProvider, Nameable {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
    private Component name;

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityType.CHEST, pos, state);
    }

    protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected void m_6520_(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public int m_6643_() {
        return 27;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Unlike Minecraft, reading or writing a slot does not first fill the chest from its loot
        // table, so it reads empty until a menu opens.
        return items.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public void m_6596_() {
    }

    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        return new ChestMenu(MenuType.GENERIC_9x3, id, inventory, this, 3);
    }

    protected Component m_6820_() {
        return Component.m_237115_("container.chest");
    }

    /** Whether the player may open it (a lock would say no). */
    public boolean m_7525_(Player player) {
        // No lock is kept here, so every player may open it.
        return true;
    }

    private ResourceLocation lootTable;
    private long lootTableSeed;

    /** Stand-in only: the loot table that fills the chest when it is first opened, as world generation sets it. */
    public void setLootTable(ResourceLocation table, long seed) {
        lootTable = table;
        lootTableSeed = seed;
    }

    /** Fills the chest from its loot table, once, rolled at its centre. */
    public void m_59640_(Player player) {
        if (lootTable == null || !(f_58857_ instanceof ServerLevel level)) return;
        final var table = LootTable.load(lootTable);
        lootTable = null;
        final var centre = new Vec3(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5);
        // The player is ignored, while Minecraft adds the player and their luck to the roll.
        table.fill(this, new LootParams(level, Map.of(LootContextParams.f_81460_, centre)), lootTableSeed);
    }

    /** Stand-in only: names the chest, as an anvil-named item placed would. */
    public void setCustomName(Component name) {
        this.name = name;
    }

    @Override
    public Component m_7770_() {
        return name;
    }

    @Override
    public Component m_7755_() {
        return name != null ? name : m_6820_();
    }

    @Override
    public Component m_5446_() {
        return m_7755_();
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        if (!m_7525_(player)) return null;
        m_59640_(player);
        return m_6555_(id, inventory);
    }
}
