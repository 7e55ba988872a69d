/*
 * A two-page book screen driven by a chapters.json array that the private constructor reads once
 * from the mod's assets; open() is the only way to create one. The left page lists chapter titles
 * seven per index page as buttons, and the right page shows the selected chapter's wrapped text
 * five lines per page plus one recipe at a time, each with its own arrow pair. Everything is laid
 * out on a fixed 620×312 design canvas: m_7856_ computes scale and centring offsets, control()
 * maps design coordinates to screen pixels, and rendering draws through a matching transform, then
 * maps the mouse back for ingredient tooltips. Strings come from each chapter's "en" or "de"
 * object, chosen by lang().
 */
package dev.steve97.gears.handbook;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class HandbookScreen extends Screen {
    private final List<JsonObject> chapters = new ArrayList<>();
    private static final ResourceLocation FRAME = new ResourceLocation(ExplorerHandbook.ID, "textures/gui/frame.png");
    /**
     * switchChapter resets textPage and recipePage but keeps indexPage, so the list stays on the
     * page the reader was browsing.
     */
    private int selected = 0, indexPage = 0, textPage = 0, recipePage = 0;
    private float scale;
    private int left, top;
    private final int ink = 0x4B321D;

    public static void open() { Minecraft.m_91087_().m_91152_(new HandbookScreen()); }

    private HandbookScreen() {
        super(tr("title"));
        try (InputStream in = HandbookScreen.class.getResourceAsStream("/assets/" + ExplorerHandbook.ID + "/chapters.json")) {
            // A missing resource leaves chapters empty, and init and render then skip all book
            // content; an element that is not an object makes getAsJsonObject throw, which is
            // rethrown as IllegalStateException.
            if (in != null) JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray().forEach(e -> chapters.add(e.getAsJsonObject()));
        } catch (Exception ex) { throw new IllegalStateException("Cannot load handbook chapters", ex); }
    }

    private static Component tr(String key) { return Component.m_237115_("handbook." + ExplorerHandbook.ID + "." + key); }
    /**
     * Any language code not starting with "de_" falls back to English.
     */
    private String lang() { return f_96541_.f_91066_.f_92075_.startsWith("de_") ? "de" : "en"; }
    private JsonObject current() { return chapters.get(selected); }
    private String field(String key) { return current().getAsJsonObject(lang()).get(key).getAsString(); }
    /**
     * Returns an empty string for a missing key; stack() then gets an empty id string.
     */
    private String text(JsonObject obj, String key) { return obj.has(key) ? obj.get(key).getAsString() : ""; }
    private ItemStack stack(JsonObject ing) {
        ResourceLocation id = ResourceLocation.m_135820_(text(ing, "item"));
        // If the string cannot be parsed into an id, Items.f_41852_ is used; icon() draws "?" when
        // m_41619_ is true for the stack.
        Item item = id == null ? Items.f_41852_ : BuiltInRegistries.f_257033_.m_7745_(id);
        return new ItemStack(item);
    }
    private List<FormattedCharSequence> body() {
        JsonObject c = current();
        String extra = c.getAsJsonObject("extra").get(lang()).getAsString();
        // Joins description, usage and a non-blank extra with blank lines between them, wrapped to
        // 234 design pixels, the width of the right page from 350 to 584.
        return f_96547_.m_92923_(Component.m_237113_(field("description") + "\n\n" + field("usage") + (extra.isBlank() ? "" : "\n\n" + extra)), 234);
    }
    /**
     * Ceiling division by five lines per page, with at least one page: 11 lines gives (11+4)/5 = 3
     * pages, and 0 lines gives 1.
     */
    private int textPages() { return Math.max(1, (body().size() + 4) / 5); }
    private void switchChapter(int i) { selected = i; recipePage = 0; textPage = 0; m_232761_(); }

    private void control(int x, int y, int w, Component title, Runnable action) {
        // Minimums of 10 wide and 12 tall keep buttons clickable at small scales; at scale 0.5 a
        // 24-wide arrow becomes 12 pixels.
        Button b = new Button(left + Math.round(x * scale), top + Math.round(y * scale), Math.max(10, Math.round(w * scale)), Math.max(12, Math.round(17 * scale)), title, btn -> action.run(), narration -> narration.get()) {
            @Override protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float pt) {
                // Widths up to 32 are the arrow buttons, drawn as framed boxes with centred text;
                // wider chapter rows get a translucent fill only when m_198029_ is true.
                if (w <= 32) {
                    g.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), 0xFF997444);
                    g.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + m_5711_() - 1, m_252907_() + m_93694_() - 1, m_198029_() ? 0xFFEAD39D : 0xFFD3B781);
                } else if (m_198029_()) {
                    g.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), 0x447A5832);
                }
                String text = m_6035_().getString();
                int textWidth = Math.max(1, m_5711_() - 8);
                // Labels wider than the button minus 8 pixels of padding are cut and end with an
                // ellipsis.
                if (f_96547_.m_92895_(text) > textWidth) text = f_96547_.m_92834_(text, Math.max(1, textWidth - f_96547_.m_92895_("…"))) + "…";
                g.m_280056_(f_96547_, text, w <= 32 ? m_252754_() + (m_5711_() - f_96547_.m_92895_(text)) / 2 : m_252754_() + 4, m_252907_() + (m_93694_() - f_96547_.f_92714_) / 2, ink, false);
            }
        };
        b.m_257544_(Tooltip.m_257550_(title));
        m_142416_(b);
    }

    @Override
    protected void m_7856_() {
        // Fits the canvas into the screen minus an 8-pixel margin per side, capped at 1.5: on
        // 854×480, min(838/620, 464/312) = 1.352.
        scale = Math.min(1.5F, Math.min((f_96543_ - 16) / 620.0F, (f_96544_ - 16) / 312.0F));
        left = (f_96543_ - Math.round(620 * scale)) / 2;
        top = (f_96544_ - Math.round(312 * scale)) / 2;
        if (chapters.isEmpty()) return;
        for (int row = 0; row < 7; row++) {
            int i = indexPage * 7 + row;
            if (i >= chapters.size()) break;
            String title = chapters.get(i).getAsJsonObject(lang()).get("title").getAsString();
            // i is a fresh local each iteration, so every lambda switches to its own chapter.
            control(94, 65 + row * 24, 202, Component.m_237113_(title), () -> switchChapter(i));
        }
        // Index arrows call m_232761_ because the chapter buttons depend on indexPage; the other
        // arrows only change fields that render reads each frame.
        control(94, 267, 30, Component.m_237113_("◀"), () -> { indexPage = Math.max(0, indexPage - 1); m_232761_(); });
        // The last index page is (size-1)/7, so 15 chapters allow pages 0 to 2.
        control(266, 267, 30, Component.m_237113_("▶"), () -> { indexPage = Math.min((chapters.size() - 1) / 7, indexPage + 1); m_232761_(); });
        control(350, 137, 24, Component.m_237113_("◀"), () -> textPage = Math.max(0, textPage - 1));
        control(560, 137, 24, Component.m_237113_("▶"), () -> textPage = Math.min(textPages() - 1, textPage + 1));
        control(350, 267, 24, Component.m_237113_("◀"), () -> recipePage = Math.max(0, recipePage - 1));
        // The outer max keeps recipePage at 0 when a chapter has no recipes.
        control(560, 267, 24, Component.m_237113_("▶"), () -> recipePage = Math.min(Math.max(0, current().getAsJsonArray("recipes").size() - 1), recipePage + 1));
    }

    private void label(GuiGraphics g, Component text, int x, int y) {
        String out = text.getString();
        // Right-page labels are clipped at 584 and left-page labels at 296.
        int maxWidth = x >= 350 ? 584 - x : 296 - x;
        if (f_96547_.m_92895_(out) > maxWidth) out = f_96547_.m_92834_(out, Math.max(1, maxWidth - f_96547_.m_92895_("…"))) + "…";
        // Page counters such as "2 / 5" get a two-tone frame behind them.
        if (out.matches("[0-9]+ / [0-9]+")) {
            int w = f_96547_.m_92895_(out);
            g.m_280509_(x - 7, y - 4, x + w + 7, y + f_96547_.f_92714_ + 4, 0xFFA27E49);
            g.m_280509_(x - 6, y - 3, x + w + 6, y + f_96547_.f_92714_ + 3, 0xFFEED9A4);
        }
        g.m_280056_(f_96547_, out, x, y, ink, false);
    }
    private void icon(GuiGraphics g, JsonObject entry, int x, int y, int count) {
        g.m_280509_(x, y, x + 18, y + 18, 0xFFC4AD7E);
        ItemStack s = stack(entry); if (!s.m_41619_()) { g.m_280480_(s, x + 1, y + 1); if (count > 1) g.m_280302_(f_96547_, s, x + 1, y + 1, Integer.toString(count)); }
        else label(g, Component.m_237113_("?"), x + 6, y + 5);
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        if (chapters.isEmpty()) { super.m_88315_(g, mouseX, mouseY, partial); return; }
        // Translating by left and top and scaling by scale lets all drawing below use design
        // coordinates; super draws the widgets only after the matching call below, because
        // control() already placed them in screen pixels.
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(left, top, 0); g.m_280168_().m_85841_(scale, scale, 1);
        g.m_280163_(FRAME, 0, 0, 0, 0, 620, 312, 620, 312);
        // Index page count is ceil(size/7), so 15 chapters show "1 / 3".
        label(g, tr("title"), 94, 35); label(g, Component.m_237113_((indexPage + 1) + " / " + ((chapters.size() + 6) / 7)), 175, 272);
        List<FormattedCharSequence> heading = f_96547_.m_92923_(Component.m_237113_(field("title")), 234);
        for (int i = 0; i < Math.min(2, heading.size()); i++) g.m_280649_(f_96547_, heading.get(i), 350, 35 + i * 10, ink, false);
        // The clamp keeps textPage valid if the body shrinks, for example after lang() switches
        // language.
        List<FormattedCharSequence> lines = body(); textPage = Math.min(textPage, textPages() - 1);
        for (int i = 0; i < 5 && textPage * 5 + i < lines.size(); i++) g.m_280649_(f_96547_, lines.get(textPage * 5 + i), 350, 81 + i * 10, ink, false);
        // The chapter's "item" is wrapped in an object so icon() and stack() can read it like an
        // ingredient entry.
        JsonObject item = new JsonObject(); item.addProperty("item", text(current(), "item")); icon(g, item, 350, 57, 1); label(g, tr("guide"), 375, 62); label(g, Component.m_237113_((textPage + 1) + " / " + textPages()), 447, 141); g.m_280509_(350, 157, 584, 158, 0xFFB69B67); label(g, tr("recipes"), 350, 168);
        JsonArray rs = current().getAsJsonArray("recipes");
        if (rs.isEmpty()) { List<FormattedCharSequence> msg = f_96547_.m_92923_(tr("none"), 234); for (int i = 0; i < Math.min(6, msg.size()); i++) g.m_280649_(f_96547_, msg.get(i), 350, 190 + i * 10, ink, false); }
        else {
            recipePage = Math.min(recipePage, rs.size() - 1);
            JsonObject r = rs.get(recipePage).getAsJsonObject(), result = r.getAsJsonObject("result"); label(g, Component.m_237113_(result.get(lang()).getAsString()), 350, 183);
            // "grid" takes precedence over "ingredients"; JSON null slots are drawn as empty boxes
            // with no icon or tooltip.
            JsonArray ing = r.has("grid") ? r.getAsJsonArray("grid") : r.getAsJsonArray("ingredients");
            // Slots fill three columns 20 pixels apart: index 4 lands at x=370, y=221.
            for (int i = 0; i < ing.size(); i++) { int x = 350 + i % 3 * 20, y = 201 + i / 3 * 20; g.m_280509_(x, y, x + 18, y + 18, 0xFFC4AD7E); if (!ing.get(i).isJsonNull()) icon(g, ing.get(i).getAsJsonObject(), x, y, 1); }
            // Stripping "minecraft:" turns a type like "minecraft:crafting_shaped" into the key
            // suffix "crafting_shaped"; each recipe must have "count".
            label(g, Component.m_237113_("→"), 418, 224); icon(g, result, 437, 221, r.get("count").getAsInt()); String type = text(r, "type").replace("minecraft:", ""); label(g, tr(type), 470, 210); label(g, Component.m_237113_((recipePage + 1) + " / " + rs.size()), 447, 272);
        }
        g.m_280168_().m_85849_(); super.m_88315_(g, mouseX, mouseY, partial);
        // This runs after the transform is undone, so the mouse is mapped back to design units:
        // with left 100 and scale 2, mouseX 820 gives 360, inside the slot from 350 to 368.
        if (!rs.isEmpty()) { JsonObject r = rs.get(recipePage).getAsJsonObject(); JsonArray ing = r.has("grid") ? r.getAsJsonArray("grid") : r.getAsJsonArray("ingredients"); double mx = (mouseX - left) / scale, my = (mouseY - top) / scale; for (int i = 0; i < ing.size(); i++) { int x = 350 + i % 3 * 20, y = 201 + i / 3 * 20; if (mx >= x && mx < x + 18 && my >= y && my < y + 18 && !ing.get(i).isJsonNull()) { JsonObject ingredient = ing.get(i).getAsJsonObject(); g.m_280557_(f_96547_, Component.m_237113_(ingredient.get(lang()).getAsString()), mouseX, mouseY); } } }
    }
    @Override public boolean m_7043_() { return false; }
}
