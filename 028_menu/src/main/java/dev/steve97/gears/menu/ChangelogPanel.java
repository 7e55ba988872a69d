/*
 * Adds a changelog panel to the right side of the title screen, with buttons to hide it, page
 * through it and open an update page. Both event handlers call load(). It reads the visibility
 * file and the optional content file once and stores the results in static fields that override
 * the built-in English and German notes. init places the buttons and starts the background update
 * check. render rebuilds and wraps the text each frame, works out the page count from the free
 * height and draws the current page, sharing page and pages with the button handlers.
 */
package dev.steve97.gears.menu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Registered on the client-side Forge event bus, so the static handlers below receive screen
 * events without explicit registration.
 */
@Mod.EventBusSubscriber(modid = "gearspackmenu", value = Dist.CLIENT)
public final class ChangelogPanel {
    private static final Logger LOG = LogUtils.getLogger();
    private static final Path STATE = FMLPaths.CONFIGDIR.get()
        .resolve("gears-changelog-visibility.json");
    private static final Path CONTENT = FMLPaths.CONFIGDIR.get()
        .resolve("gears-changelog.json");
    /**
     * Guards load(), which render calls every frame, so the files are read at most once per game
     * session.
     */
    private static boolean loaded = false;
    /**
     * Saved in the visibility file; stays true when that file is absent or unreadable.
     */
    private static boolean visible = true;
    private static String version = "0.1.0 Beta 6";
    private static String date = "2026-10-25";
    private static String footerEnglish =
        "More improvements are in progress. Feedback is welcome in the CurseForge comments!";
    private static String footerGerman =
        "Weitere Verbesserungen sind in Arbeit. Feedback ist in den CurseForge-Kommentaren willkommen!";
    /**
     * page is the zero-based page being drawn; pages is recomputed by render each frame and read
     * by the button handlers.
     */
    private static int page = 0;
    private static int pages = 1;
    /**
     * Replaced on every title screen init; the handlers always update whichever buttons were
     * created last.
     */
    private static Button moreButton;
    private static Button updateButton;
    /**
     * Both can be overridden by the content file, which load() reads before init decides whether
     * to start the check.
     */
    private static boolean checkUpdates = true;
    private static String updateUrl = "https://api.cfwidget.com/1739076";
    private static List<String> english = List.of(
        "New illustrated Explorer's Handbook.",
        "Starter book and simple crafting recipe.",
        "English and German guides with recipes.",
        "Our Photon lighting preset included.",
        "Hide or show these notes at any time.");
    private static List<String> german = List.of(
        "Neues bebildertes Entdeckerhandbuch.",
        "Startbuch und einfaches Rezept.",
        "Anleitungen und Rezepte auf DE/EN.",
        "Unsere Photon-Lichtwerte enthalten.",
        "Diese Hinweise lassen sich ausblenden.");

    private static void load() {
        if (loaded) {
            return;
        }
        // Set before reading so that a malformed file is not reparsed and logged again on every
        // frame; the defaults then stay in effect.
        loaded = true;
        try {
            if (Files.isRegularFile(STATE)) {
                // Expects an object with a boolean visible; any other shape throws, and visible
                // keeps its default of true.
                visible = JsonParser.parseString(Files.readString(STATE))
                    .getAsJsonObject().get("visible").getAsBoolean();
            }
        } catch (Exception ex) {
            LOG.warn("Cannot read changelog visibility; using visible", ex);
        }
        try {
            if (Files.isRegularFile(CONTENT)) {
                JsonObject o = JsonParser.parseString(Files.readString(CONTENT))
                    .getAsJsonObject();
                // version is required and read first: if it is absent, the exception skips every
                // other key and all built-in values stay.
                version = o.get("version").getAsString();
                if (o.has("date")) {
                    date = o.get("date").getAsString();
                }
                if (o.has("check_updates")) {
                    checkUpdates = o.get("check_updates").getAsBoolean();
                }
                if (o.has("update_url")) {
                    updateUrl = o.get("update_url").getAsString();
                }
                if (o.has("footer_en_us")) {
                    footerEnglish = o.get("footer_en_us").getAsString();
                }
                if (o.has("footer_de_de")) {
                    footerGerman = o.get("footer_de_de").getAsString();
                }
                // Each language falls back on its own, so a file may supply notes for only one of
                // them.
                english = lines(o, "en_us", english);
                german = lines(o, "de_de", german);
            }
        } catch (Exception ex) {
            LOG.warn("Cannot read changelog content; using built-in notes", ex);
        }
    }

    private static List<String> lines(
        JsonObject o, String key, List<String> fallback
    ) {
        if (!o.has(key)) {
            return fallback;
        }
        List<String> result = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            // Keeps at most the first 12 notes; a non-string entry throws, and load() catches it.
            if (result.size() == 12) {
                break;
            }
            result.add(e.getAsString());
        }
        // An empty array counts as missing; List.copyOf makes the stored list unmodifiable.
        return result.isEmpty() ? fallback : List.copyOf(result);
    }

    private static boolean german() {
        // German texts are chosen only when this string starts with de_; every other value gets
        // English.
        return Minecraft.m_91087_().m_91102_().m_264236_().startsWith("de_");
    }

    private static int panelWidth(int width) {
        // Half the screen width minus 111, clamped to 0..190: width 480 gives 129, width 700 gives
        // 190 and width 300 gives 39. The handlers require at least 76, so they skip the panel at
        // that width.
        return Math.min(190, Math.max(0, width / 2 - 111));
    }

    private static void save() {
        try {
            Files.createDirectories(STATE.getParent());
            // Writes a sibling temp file and then moves it over the target, so an interrupted
            // write cannot truncate the existing state. Filesystems without atomic moves fall back
            // to a plain replace.
            Path tmp = STATE.resolveSibling(STATE.getFileName() + ".tmp");
            Files.writeString(tmp, "{\"visible\":" + visible + "}\n",
                StandardCharsets.UTF_8);
            try {
                Files.move(tmp, STATE, StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ex) {
                Files.move(tmp, STATE, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception ex) {
            // Failures are only logged; the toggled state still holds in memory for this session.
            LOG.warn("Cannot save changelog visibility", ex);
        }
    }

    private static Component label() {
        return Component.m_237113_(german()
            ? (visible ? "Neues ausblenden" : "Neues anzeigen")
            : (visible ? "Hide changes" : "Show changes"));
    }

    @SubscribeEvent
    public static void init(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof TitleScreen)) {
            return;
        }
        load();
        // start() itself runs the check at most once per session, however often the title screen
        // is initialised.
        if (checkUpdates) {
            PackUpdateCheck.start(updateUrl);
        }
        int w = panelWidth(event.getScreen().f_96543_);
        // Too narrow: no buttons are added, and render skips drawing at the same width.
        if (w < 76) {
            return;
        }
        // Saves the new state at once and refreshes its own label and the flags of both other
        // buttons, because render returns early while the panel is hidden.
        event.addListener(Button.m_253074_(label(), button -> {
            visible = !visible;
            save();
            button.m_93666_(label());
            if (moreButton != null) {
                moreButton.f_93624_ = visible && pages > 1;
            }
            if (updateButton != null) {
                updateButton.f_93624_ = visible
                    && PackUpdateCheck.available != null;
            }
        }).m_252987_(event.getScreen().f_96543_ - w - 6, 8, w, 20).m_253136_());
        moreButton = Button.m_253074_(Component.m_237113_(
            german() ? "Weitere Hinweise" : "More notes"),
            button -> page = (page + 1) % Math.max(1, pages))
            .m_252987_(event.getScreen().f_96543_ - w - 6,
                event.getScreen().f_96544_ - 25, w, 18)
            .m_253136_();
        // pages still holds the count from the last render, so on the first init this flag is
        // false until render has measured the text.
        moreButton.f_93624_ = visible && pages > 1;
        event.addListener(moreButton);
        updateButton = Button.m_253074_(Component.m_237113_(
            german() ? "Update verf\u00fcgbar" : "Update available"),
            button -> Util.m_137581_().m_137648_(PackUpdateCheck.page()))
            .m_252987_(event.getScreen().f_96543_ - w - 6, 32, w, 20).m_253136_();
        // available may still be null while the worker runs; render sets this flag again once a
        // result is published.
        updateButton.f_93624_ = visible && PackUpdateCheck.available != null;
        event.addListener(updateButton);
    }

    @SubscribeEvent
    public static void render(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof TitleScreen) || !visible) {
            return;
        }
        load();
        Screen screen = event.getScreen();
        int w = panelWidth(screen.f_96543_);
        if (w < 76) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        Font font = Minecraft.m_91087_().f_91062_;
        // Read once so the update button flag and the panel offset agree within a frame.
        boolean hasUpdate = PackUpdateCheck.available != null;
        if (updateButton != null) {
            updateButton.f_93624_ = hasUpdate;
            if (hasUpdate) {
                updateButton.m_257544_(Tooltip.m_257550_(
                    Component.m_237113_(PackUpdateCheck.available.name())));
            }
        }
        int x = screen.f_96543_ - w - 6;
        // The panel starts below the toggle button, or lower when the update button sits in
        // between.
        int y = hasUpdate ? 58 : 34;
        int bottom = screen.f_96544_ - 32;
        // Fewer than 50 pixels between top and bottom leave no room, so nothing is drawn; with no
        // update this needs a screen height of at least 116.
        if (bottom - y < 50) {
            return;
        }
        String displayDate = date;
        try {
            // ISO dates are reformatted per language, such as 25.10.2026 or Oct 25, 2026; anything
            // unparsable is shown as written.
            displayDate = LocalDate.parse(date).format(DateTimeFormatter.ofPattern(
                german() ? "dd.MM.yyyy" : "MMM d, yyyy",
                german() ? Locale.GERMAN : Locale.ENGLISH));
        } catch (Exception ignored) {
        }
        List<String> text = new ArrayList<>();
        text.add(german() ? "Was ist neu?" : "What's new?");
        text.add(version);
        text.add(displayDate);
        text.add("");
        for (String line : (german() ? german : english)) {
            text.add("- " + line);
        }
        text.add("");
        text.add(german() ? footerGerman : footerEnglish);
        List<FormattedCharSequence> wrapped = new ArrayList<>();
        for (String line : text) {
            // Blank separators become a one-space row so they still take up a line.
            if (line.isEmpty()) {
                wrapped.add(Component.m_237113_(" ").m_7532_());
                continue;
            }
            // Wraps to w - 14, leaving the 7-pixel margins used by the x + 7 text position.
            wrapped.addAll(font.m_92923_(Component.m_237113_(line), w - 14));
        }
        // Each row takes font.f_92714_ + 2 pixels; with that value at 9, y 34 and bottom 208, rows
        // = (208 - 34 - 24) / 11 = 13, and 20 wrapped rows then give pages = (20 + 12) / 13 = 2.
        int rows = Math.max(1, (bottom - y - 24) / (font.f_92714_ + 2));
        pages = Math.max(1, (wrapped.size() + rows - 1) / rows);
        // Clamps the page when a resize or language change leaves fewer pages.
        page = Math.min(page, pages - 1);
        if (moreButton != null) {
            moreButton.f_93624_ = pages > 1;
        }
        int shownRows = Math.min(rows, wrapped.size());
        // Shrinks the panel to the rows actually shown on a single short page.
        bottom = Math.min(bottom, y + 24 + shownRows * (font.f_92714_ + 2));
        g.m_280509_(x, y, x + w, bottom, 0xc015191c);
        g.m_280509_(x, y, x + w, y + 1, 0xff9aa781);
        g.m_280588_(x + 4, y + 4, x + w - 4, bottom - 4);
        int cy = y + 7;
        for (int i = page * rows; i < Math.min(wrapped.size(),
                (page + 1) * rows); i++) {
            g.m_280649_(font, wrapped.get(i), x + 7, cy,
                i < 3 ? 0xe7d7a4 : 0xe2e4df, false);
            cy += font.f_92714_ + 2;
        }
        if (pages > 1) {
            g.m_280614_(font, Component.m_237113_((page + 1) + " / " + pages),
                x + 7, bottom - 12, 0xe7d7a4, false);
        }
        g.m_280618_();
    }
}
