/*
 * Tests the changelog panel shown on the title screen. Before all tests, a local update service is
 * set up to return the FILES answer, a changelog config with 13 English notes and a footer is
 * written, and the saved visibility file is deleted so the panel starts shown. The first test
 * waits for the update check, then pages through the notes, follows the update button and switches
 * language. The second test hides and shows the panel, which writes the visibility file, and
 * checks a narrow window. The last test covers version parsing and comparison.
 */
package dev.steve97.gears.menu;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.main.UpdateService;
import net.minecraftforge.fml.loading.FMLPaths;

class ChangelogPanelTest {
    /** The update service's answer: only file 22 is a newer Forge 1.20.1 beta or release with an id. */
    private static final String FILES = """
            {"id": 1739076, "files": [
             {"id": 11, "name": "gears-0.2.0-alpha.1", "type": "alpha", "versions": ["1.20.1", "Forge"]},
             {"id": 12, "name": "gears-0.2.0", "type": "release", "versions": ["1.20.1"]},
             {"id": 13, "name": "gears-0.2.0", "type": "release", "versions": ["1.19.2", "Forge"]},
             {"id": 0, "name": "gears-0.2.0", "type": "release", "versions": ["1.20.1", "Forge"]},
             {"id": 14, "name": "gears-0.3.0", "type": "release"},
             {"id": 21, "name": "gears-0.1.0-beta.8", "display": "Gears Beta 8", "type": "beta", "versions": ["1.20.1", "forge"]},
             {"id": 22, "name": "gears-0.1.0", "display": "Gears 0.1.0", "type": "release", "versions": ["Forge", "1.20.1"]},
             {"id": 23, "name": "gears-0.1.0-beta.7", "display": "Gears Beta 7", "type": "beta", "versions": ["1.20.1", "Forge"]}]}""";
    private static UpdateService updates;

    private final Minecraft client = Minecraft.m_91087_();

    /** Notes of another release in the config folder, whose update check asks the local service for the answer above. */
    @BeforeAll
    static void install() throws Exception {
        Main.boot();
        final var files = Files.createTempDirectory("updates");
        Files.writeString(files.resolve("1739076.json"), FILES);
        // The service serves the JSON files in the temporary folder and records each address it is
        // asked for.
        updates = new UpdateService(files, 0);
        final var config = FMLPaths.CONFIGDIR.get();
        Files.createDirectories(config);
        // Removing the saved visibility makes the panel start shown, whatever an earlier run
        // stored.
        Files.deleteIfExists(config.resolve("gears-changelog-visibility.json"));
        // update_url points at the local service, so the update check reads FILES and never a
        // remote host.
        Files.writeString(config.resolve("gears-changelog.json"), "{\"version\": \"0.1.0 Beta 7\", \"date\": \"2025-11-02\", \"footer_en_us\": \"Thanks!\", \"de_de\": [], \"update_url\": \"" + updates.address("1739076") + "\", "
                + "\"en_us\": [\"Note 1\", \"Note 2\", \"Note 3\", \"Note 4\", \"Note 5\", \"Note 6\", \"Note 7\", \"Note 8\", \"Note 9\", \"Note 10\", \"Note 11\", \"Note 12\", \"Note 13\"]}");
    }

    private List<String> render() {
        final var graphics = new GuiGraphics();
        client.renderScreen(graphics);
        return graphics.drawn();
    }

    private String label(int widget) {
        return client.screen.renderables().get(widget).message().getString();
    }

    @Test
    void theTitleScreenShowsTheNotesAndTheUpdateFoundOnline() throws Exception {
        client.m_91152_(new TitleScreen());
        // Waits up to five seconds for the named update-check thread, so its answer is in before
        // anything is asserted.
        for (var thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("Gears-public-update-check")) thread.join(5000);
        // Exactly one request must have been made, to the local address followed by the agent
        // string.
        assertEquals(List.of(updates.address("1739076") + " by GearsBeyondTheHorizon/0.1.0-beta.6"), updates.asked());
        var drawn = render();
        // The heading lines are 11 pixels apart, and the first page ends with Note 10 at y 208
        // above the 1 / 2 page counter.
        assertTrue(drawn.containsAll(List.of("fill 345,58 474,236 #c015191c", "text What's new? at 352,65 #e7d7a4", "text 0.1.0 Beta 7 at 352,76 #e7d7a4",
                "text Nov 2, 2025 at 352,87 #e7d7a4", "text - Note 10 at 352,208 #e2e4df", "text 1 / 2 at 352,224 #e7d7a4")));
        assertFalse(drawn.stream().anyMatch(line -> line.startsWith("text - Note 11")));
        // Widgets are in a fixed order: index 0 toggles the panel, 1 pages the notes and 2 opens
        // the update.
        assertEquals(List.of("Hide changes", "More notes", "Update available"), List.of(label(0), label(1), label(2)));
        // The click at (350, 250) is on the paging button and moves to page 2, which ends with the
        // footer.
        client.screen.click(350, 250);
        drawn = render();
        assertTrue(drawn.containsAll(List.of("text - Note 12 at 352,76 #e2e4df", "text Thanks! at 352,98 #e2e4df", "text 2 / 2 at 352,224 #e7d7a4")));
        assertFalse(drawn.stream().anyMatch(line -> line.startsWith("text - Note 13")));
        client.screen.click(350, 40);
        // The update button must open the file page for id 22, the only entry the FILES comment
        // says qualifies.
        assertEquals(URI.create("https://www.curseforge.com/minecraft/modpacks/gears-beyond-the-horizon/files/22"), Util.m_137581_().opened().get(0));
        client.screen.click(350, 250);
        // Switching the language to de_de after going back to page 1 changes the heading, the date
        // format and the note text.
        client.f_91066_.f_92075_ = "de_de";
        try {
            assertTrue(render().containsAll(List.of("text Was ist neu? at 352,65 #e7d7a4", "text 02.11.2025 at 352,87 #e7d7a4", "text - Neues bebildertes at 352,109 #e2e4df")));
        } finally {
            client.f_91066_.f_92075_ = "en_us";
        }
    }

    @Test
    void theNotesCanBeHiddenAndKeepOffNarrowScreens() throws Exception {
        client.m_91152_(new TitleScreen());
        // The click at (350, 15) is on the toggle, which hides the panel and saves the choice at
        // once.
        client.screen.click(350, 15);
        assertEquals("{\"visible\":false}\n", Files.readString(FMLPaths.CONFIGDIR.get().resolve("gears-changelog-visibility.json")));
        assertEquals("Show changes", label(0));
        // While hidden, none of the widgets after the toggle has f_93624_ set, and no fill is
        // drawn.
        assertTrue(client.screen.renderables().stream().skip(1).noneMatch(widget -> widget.f_93624_));
        assertTrue(render().stream().noneMatch(line -> line.startsWith("fill")));
        client.screen.click(350, 15);
        assertEquals("Hide changes", label(0));
        assertTrue(render().stream().anyMatch(line -> line.startsWith("fill")));
        // At a width of 300 the panel creates no widgets and draws nothing.
        client.screen.init(client, 300, 270);
        assertTrue(client.screen.renderables().isEmpty());
        assertTrue(render().isEmpty());
    }

    @Test
    void versionsCompareByNumbersThenChannel() {
        // The three version numbers come first, then a channel value of 1 for beta, then the beta
        // number 6.
        assertArrayEquals(new int[] {0, 1, 0, 1, 6}, UpdateVersions.parse("0.1.0 Beta 6"));
        assertNull(UpdateVersions.parse("beta 6"));
        // 99999999999 does not fit in an int, so the whole version is rejected.
        assertNull(UpdateVersions.parse("99999999999.0.0"));
        // With equal numbers a release is newer than a beta, and a beta is newer than an alpha.
        assertTrue(UpdateVersions.newer("1.0.0", "1.0.0-beta.9"));
        assertTrue(UpdateVersions.newer("1.0.0-beta.1", "1.0.0-alpha.9"));
        assertFalse(UpdateVersions.newer("1.0.0", "1.0.0"));
        // When the first version cannot be parsed, newer returns false.
        assertFalse(UpdateVersions.newer("new", "1.0.0"));
    }
}
