// Stand-in for Minecraft's MenuType: a kind of menu and how the client makes its copy.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    /** The enchanting table's; the client's copy is made without extra data. */
    public static final MenuType<EnchantmentMenu> ENCHANTMENT = new MenuType<>((id, inventory, data) -> new EnchantmentMenu(id, inventory));
    public static final MenuType<BrewingStandMenu> BREWING_STAND = new MenuType<>((containerId, inventory, data) -> new BrewingStandMenu(containerId, inventory));
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>((id, inventory, data) -> new AnvilMenu(id, inventory));

    /** A chest's three rows; the client's copy is made over an empty container. */
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>((id, inventory, data) -> ChestMenu.m_39237_(id, inventory, new net.minecraft.world.SimpleContainer(27)));

    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    /** Stand-in only: the client's copy of a menu, from the data the server sent. */
    public T create(int containerId, Inventory inventory, FriendlyByteBuf data) {
        return factory.create(containerId, inventory, data);
    }
}
