/*
 * Tests the explorer's handbook item and its screen on a booted server and client. It covers where
 * the book is listed and what using it does on each side, the one-time starter book given at first
 * login, and what the screen draws for chapters, pages, recipes, tooltips and the client's
 * language. Screens are rendered into a GuiGraphics that returns its draw calls as strings, and
 * press(...) turns layout coordinates into window coordinates before clicking. The client's
 * language is changed inside a try block and set back to en_us in finally, so later tests see the
 * default.
 */
package dev.steve97.gears.handbook;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class ExplorerHandbookTest {
    /** The 620 x 312 layout on the 480 x 270 window: scale 464 / 620 from (8, 18). */
    private static final double SCALE = 464 / 620.0;

    private final MinecraftServer server = Main.boot();
    private final ServerPlayer player = server.player();
    private final Minecraft client = Minecraft.m_91087_();

    private static List<String> render(Screen screen, int mouseX, int mouseY) {
        final var graphics = new GuiGraphics();
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics.drawn();
    }

    /** A click just inside the layout point's button. */
    private static void press(Screen screen, int x, int y) {
        // The screen is rendered once before clicking, so its widgets are laid out.
        render(screen, 0, 0);
        // A layout point plus 4 is scaled and shifted: press(94, 89) clicks at 8 + 98 × 464 / 620
        // ≈ 81.34 and 18 + 93 × 464 / 620 = 87.6.
        screen.click(8 + (x + 4) * SCALE, 18 + (y + 4) * SCALE);
    }

    private static int books(ServerPlayer player) {
        return (int) player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ExplorerHandbook.BOOK.get()).count();
    }

    @Test
    void theBookIsListedAndOpensTheScreenOnlyOnTheClient() {
        final var tab = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(CreativeModeTabs.f_256869_.m_135782_());
        assertTrue(tab.displayItems().stream().anyMatch(s -> s.m_41720_() == ExplorerHandbook.BOOK.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExplorerHandbook.BOOK.get()));
        // Using the book on the server returns CONSUME and opens no screen.
        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.MAIN_HAND).getResult());
        assertNull(client.screen);
        // Calling the item's use method with the client's level returns SUCCESS and opens a
        // HandbookScreen.
        assertEquals(InteractionResult.SUCCESS, ExplorerHandbook.BOOK.get().m_7203_(client.f_91073_, player, InteractionHand.MAIN_HAND).getResult());
        assertFalse(assertInstanceOf(HandbookScreen.class, client.screen).m_7043_());
        // The held book is not used up: the stack still holds one.
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void eachPlayerGetsOneStarterBookAtFirstLogin() {
        // The player already received a book at boot, and a flag under PlayerPersisted records the
        // gift.
        assertEquals(1, books(player));
        assertTrue(player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("GearsExplorerHandbookReceived"));
        // Logging the same player in again must not add a second book.
        server.login(player);
        assertEquals(1, books(player));
        final var carrying = new ServerPlayer(server.overworld());
        carrying.m_150109_().m_36054_(new ItemStack(ExplorerHandbook.BOOK.get()));
        // A new player who already carries a handbook gets no extra copy.
        server.login(carrying);
        assertEquals(1, books(carrying));
        final var full = new ServerPlayer(server.overworld());
        // With every main-inventory slot filled by a full stack, the book cannot be stored, so it
        // must end up in the world as a dropped item.
        full.m_150109_().f_35974_.replaceAll(s -> new ItemStack(Items.f_42415_, 64));
        server.login(full);
        assertTrue(server.overworld().entities().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == ExplorerHandbook.BOOK.get()));
    }

    @Test
    void theScreenShowsChaptersPagesRecipesAndTooltipsInTheClientsLanguage() {
        ExplorerHandbook.BOOK.get().m_7203_(client.f_91073_, player, InteractionHand.MAIN_HAND);
        final var screen = client.screen;
        // The mouse is placed at (289, 171) over the redstone ingredient, so its tooltip is drawn
        // at that point.
        var drawn = render(screen, 289, 171);
        assertTrue(drawn.containsAll(List.of("text Explorer's Handbook at 94,35 #4b321d", "text Right-click it to read. Pick a chapter at 350,101 #4b321d",
                "item 1 minecraft:redstone at 371,202", "item 1 minecraft:book at 371,222", "text Crafting table at 470,210 #4b321d", "tooltip Redstone Dust at 289,171",
                "text Diamonds in Deep Caves at 82,87 #4b321d")));
        // Opens the deep-caves chapter, which has two pages and no recipe.
        press(screen, 94, 89);
        drawn = render(screen, 0, 0);
        assertTrue(drawn.containsAll(List.of("text Diamonds in Deep Caves at 350,35 #4b321d", "text No recipe: this is found, not made. at 350,190 #4b321d", "text 1 / 2 at 447,141 #4b321d")));
        assertFalse(drawn.stream().anyMatch(s -> s.startsWith("text Bring torches")));
        // The next-page button moves to page 2, where the torch hint is drawn.
        press(screen, 560, 137);
        assertTrue(render(screen, 0, 0).contains("text Bring torches and a spare pickaxe. at 350,91 #4b321d"));
        // Text is looked up in the client's current language at render time, so switching to de_de
        // changes the title on the next render.
        client.f_91066_.f_92075_ = "de_de";
        try {
            assertTrue(render(screen, 0, 0).contains("text Diamanten in tiefen Höhlen at 350,35 #4b321d"));
        } finally {
            client.f_91066_.f_92075_ = "en_us";
        }
    }
}
