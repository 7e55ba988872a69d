// Stand-in for Minecraft's MenuScreens: which screen shows each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.gui.screens.inventory.BrewingStandScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    static {
        // Only these three menu types get a screen here, while Minecraft registers one for every
        // vanilla menu type.
        m_96206_(MenuType.ENCHANTMENT, EnchantmentScreen::new);
        m_96206_(MenuType.BREWING_STAND, BrewingStandScreen::new);
        m_96206_(MenuType.ANVIL, AnvilScreen::new);
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    /** Stand-in only: the client opens the screen of its menu, if one is registered for the type. */
    @SuppressWarnings("unchecked")
    public static void open(AbstractContainerMenu menu, Inventory inventory, Component title) {
        final var factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(menu.type());
        if (factory != null) Minecraft.m_91087_().m_91152_(factory.create(menu, inventory, title));
    }
}
