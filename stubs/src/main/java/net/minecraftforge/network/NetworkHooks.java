// Stand-in for Forge's NetworkHooks: opening a menu on the server and its screen on the client.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int containerId;

    /**
     * The server menu becomes the player's open menu; the client makes its copy over its own
     * player's inventory from the type with pos as extra data, gets the synced values and opens the screen.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        containerId = containerId % 100 + 1;
        final var menu = provider.m_7208_(containerId, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        final var inventory = Minecraft.m_91087_().f_91074_.m_150109_();
        final var client = ((MenuType<?>) menu.type()).create(containerId, inventory, new FriendlyByteBuf().m_130064_(pos));
        menu.setRemote(client);
        MenuScreens.open(client, inventory, provider.m_5446_());
    }
}
