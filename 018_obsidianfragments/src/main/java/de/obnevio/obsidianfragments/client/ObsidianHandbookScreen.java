/*
 * Shows a two-page handbook whose content comes from a JSON resource read once in the constructor:
 * the left page holds wrapped text, and the right page holds a contents list, a crafting grid or
 * an illustration chosen by which keys the entry has. The state is the selected entry (-1 means
 * the contents view), the contents page and the text scroll offset. Each navigation method changes
 * that state and then calls refresh to rebuild the buttons, because which buttons exist depends on
 * it. Each render redraws everything and collects the drawn item icons, so that after the buttons
 * are drawn the tooltip of the hovered icon can go on top.
 */
package de.obnevio.obsidianfragments.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

@OnlyIn(Dist.CLIENT)
public final class ObsidianHandbookScreen extends Screen {
	/**
	 * Panel size in pixels; the setup method centres the panel, and all other coordinates are
	 * offsets from left and top.
	 */
	private static final int W = 320;
	private static final int H = 238;
	/**
	 * Wrapped lines visible at once on the left page; at 9 pixels per line they fill 144 pixels.
	 */
	private static final int TEXT_LINES = 16;
	private final JsonObject book;
	private final JsonArray entries;
	/**
	 * Maps an ingredient's JSON text to its display stack, so each ingredient is parsed only once
	 * per screen.
	 */
	private final Map<String, ItemStack> ingredients = new HashMap<>();
	/**
	 * Icons drawn in the current frame with their hit boxes; cleared at the start of each render
	 * and read at its end for tooltips.
	 */
	private final List<Icon> icons = new ArrayList<>();
	/**
	 * Index into entries, or -1 for the contents view.
	 */
	private int entry = -1;
	private int tocPage = 0;
	/**
	 * First visible wrapped line; select resets it to 0.
	 */
	private int textOffset = 0;
	private int left;
	private int top;

	private record Icon(ItemStack stack, int x, int y, int size) {}

	public ObsidianHandbookScreen() {
		super(Component.m_237113_("Obsidian-Handbuch"));
		// An absent resource makes orElseThrow fail, and read errors are rethrown as
		// IllegalStateException, so a missing or broken file stops the screen from being created.
		try (InputStream stream = Minecraft.m_91087_().m_91098_()
				.m_213713_(new ResourceLocation("obsidianfragments", "guide/handbook.json"))
				.orElseThrow().m_215507_();
			 InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			book = JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException error) {
			throw new IllegalStateException("Obsidian handbook could not be loaded", error);
		}
		entries = book.getAsJsonArray("entries");
	}

	/**
	 * Clears the widgets and reruns the overridden setup method below, so the buttons match the
	 * new entry or contents page.
	 */
	private void refresh() { m_169413_(); m_7856_(); }

	private void select(int index) { entry = index; textOffset = 0; refresh(); }

	/**
	 * Valid only while entry is 0 or more; callers check this first.
	 */
	private JsonObject current() { return entries.get(entry).getAsJsonObject(); }

	/**
	 * Builds the selected entry's text and wraps it to 128 pixels; render and scroll both call
	 * this, so the text is rebuilt on each call rather than stored.
	 */
	private List<FormattedCharSequence> lines() {
		JsonObject page = current();
		StringBuilder text = new StringBuilder();
		if (page.has("status") && page.get("status").getAsString().startsWith("Bauplan")) {
			text.append("BAUPLAN - noch nicht im Spiel\n\n");
		}
		text.append(page.get("description").getAsString());
		if (page.has("steps")) {
			// Steps are numbered from 1 behind blank lines, e.g. two steps append "1. ..." and "2.
			// ...".
			int n = 1;
			for (JsonElement step : page.getAsJsonArray("steps")) text.append("\n\n").append(n++).append(". ").append(step.getAsString());
		}
		return this.f_96547_.m_92923_(Component.m_237113_(text.toString()), 128);
	}

	private void scroll(int amount) {
		if (entry < 0) return;
		// Clamps the offset to 0..lines-16: with 20 lines the maximum is 4, so offset 3 scrolled
		// by 3 stops at 4, and with 16 or fewer lines it stays 0.
		textOffset = Math.max(0, Math.min(Math.max(0, lines().size() - TEXT_LINES), textOffset + amount));
	}

	private void previous() {
		// In the contents view only the page moves, never below 0; from entry 0, stepping back
		// lands on -1, the contents.
		if (entry < 0) { tocPage = Math.max(0, tocPage - 1); refresh(); }
		else select(entry - 1);
	}

	private void next() {
		// The last contents page is (size-1)/12, e.g. pages 0 to 2 for 25 entries; stepping past
		// the last entry returns to the contents instead of leaving the array.
		if (entry < 0) { tocPage = Math.min((entries.size() - 1) / 12, tocPage + 1); refresh(); }
		else select(entry + 1 < entries.size() ? entry + 1 : -1);
	}

	@Override
	protected void m_7856_() {
		left = (f_96543_ - W) / 2;
		top = (f_96544_ - H) / 2;
		m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> previous())
			.m_252987_(left + 8, top + 216, 24, 18).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> next())
			.m_252987_(left + 288, top + 216, 24, 18).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("Inhalt"), button -> select(-1))
			.m_252987_(left + 120, top + 216, 80, 18).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("X"), button -> m_7379_())
			.m_252987_(left + 294, top + 7, 16, 16).m_253136_());
		// Scroll buttons exist only on entry pages; the contents view instead gets one button per
		// title on the current page.
		if (entry >= 0) {
			m_142416_(Button.m_253074_(Component.m_237113_("\u2191"), button -> scroll(-3))
				.m_252987_(left + 50, top + 216, 24, 18).m_253136_());
			m_142416_(Button.m_253074_(Component.m_237113_("\u2193"), button -> scroll(3))
				.m_252987_(left + 78, top + 216, 24, 18).m_253136_());
		} else {
			// Shows entries tocPage*12 up to 12 more, capped at the entry count; i % 12 gives the
			// row, 14 pixels apart, and index copies i for the lambda.
			for (int i = tocPage * 12; i < Math.min(entries.size(), tocPage * 12 + 12); i++) {
				int index = i;
				String label = entries.get(i).getAsJsonObject().get("title").getAsString();
				m_142416_(Button.m_253074_(Component.m_237113_(label), button -> select(index))
					.m_252987_(left + 168, top + 38 + (i % 12) * 14, 134, 13).m_253136_());
			}
		}
	}

	private static ItemStack stack(String id) {
		return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)));
	}

	/**
	 * Resolves ingredient JSON to the first of its matching stacks, copied, or the empty stack
	 * when none match; icon later skips the empty stack.
	 */
	private ItemStack ingredient(JsonObject json) {
		return ingredients.computeIfAbsent(json.toString(), key -> {
			ItemStack[] values = Ingredient.m_43917_(json).m_43908_();
			return values.length == 0 ? ItemStack.f_41583_ : values[0].m_41777_();
		});
	}

	private void icon(GuiGraphics g, ItemStack stack, int x, int y, int size) {
		if (stack.m_41619_()) return;
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(x, y, 0.0f);
		// Items draw at 16 pixels, so the scale is size/16, e.g. 1.5 for a 24-pixel icon.
		g.m_280168_().m_85841_(size / 16.0f, size / 16.0f, 1.0f);
		g.m_280480_(stack, 0, 0);
		g.m_280370_(this.f_96547_, stack, 0, 0);
		g.m_280168_().m_85849_();
		// Stores the unscaled screen area for the hover test at the end of render.
		icons.add(new Icon(stack, x, y, size));
	}

	private void slot(GuiGraphics g, ItemStack stack, int x, int y) {
		g.m_280509_(x - 2, y - 2, x + 18, y + 18, 0xFF69523C);
		g.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF514B45);
		icon(g, stack, x, y, 16);
	}

	/**
	 * A registered rune item draws as a normal icon; otherwise one 268x264 cell is cut from the
	 * 1774x887 sheet, and that cell is not recorded for tooltips.
	 */
	private void rune(GuiGraphics g, String id, int x, int y, int size) {
		ItemStack registered = stack(id);
		if (!registered.m_41619_()) { icon(g, registered, x, y, size); return; }
		// Unregistered rune: draw its cell from the rune sprite sheet instead
		int tier = Integer.parseInt(id.substring(id.length() - 1));
		boolean charged = id.contains(":charged_");
		int u = 88 + (tier - 1) * 333;
		int v = charged ? 484 : 123;
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(x, y, 0.0f);
		// Scaling by size/268 fits the cell's width into size pixels, e.g. 24/268.
		g.m_280168_().m_85841_(size / 268.0f, size / 268.0f, 1.0f);
		g.m_280163_(new ResourceLocation("obsidianfragments", "textures/guide/runen-zustaende.png"), 0, 0, u, v, 268, 264, 1774, 887);
		g.m_280168_().m_85849_();
	}

	private void rawIcon(GuiGraphics g, String id, int x, int y, int size) {
		// Rune ids in this namespace go through rune, so they still draw when no item with that id
		// is registered.
		if (id.startsWith("obsidiananvil:") && id.contains("rune_tier_")) {
			rune(g, id, x, y, size);
			return;
		}
		icon(g, stack(id), x, y, size);
	}

	/**
	 * A null cell leaves the frame empty; obsidiananvil items are drawn straight from their id,
	 * and all other cells are parsed as ingredients.
	 */
	private void rawSlot(GuiGraphics g, JsonObject data, int x, int y) {
		g.m_280509_(x - 2, y - 2, x + 18, y + 18, 0xFFB0A18B);
		g.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF514B45);
		if (data == null) return;
		if (data.has("item") && data.get("item").getAsString().startsWith("obsidiananvil:")) {
			rawIcon(g, data.get("item").getAsString(), x, y, 16);
		} else {
			// Copies the cached stack so that setting the count leaves the cache unchanged.
			ItemStack value = ingredient(data).m_41777_();
			if (data.has("count")) value.m_41764_(data.get("count").getAsInt());
			icon(g, value, x, y, 16);
		}
	}

	private void recipe(GuiGraphics g, JsonObject recipe) {
		int x = left + 177;
		int y = top + 61;
		g.m_280056_(this.f_96547_, "Werkbank", left + 174, top + 38, 0xFFF4E4CC, false);
		JsonObject[] cells = new JsonObject[9];
		if (recipe.has("pattern")) {
			JsonArray rows = recipe.getAsJsonArray("pattern");
			JsonObject keys = recipe.getAsJsonObject("key");
			// Narrow patterns are centred using the first row's width: a one-column pattern gets
			// off 1 and lands in the middle column, while two or three columns get 0.
			int off = (3 - rows.get(0).getAsString().length()) / 2;
			for (int row = 0; row < rows.size(); row++) {
				String pattern = rows.get(row).getAsString();
				for (int col = 0; col < pattern.length(); col++) {
					char c = pattern.charAt(col);
					// Spaces leave the cell null, which rawSlot draws as an empty frame.
					if (c != ' ') cells[row * 3 + col + off] = keys.getAsJsonObject(String.valueOf(c));
				}
			}
		} else {
			JsonArray values = recipe.getAsJsonArray("ingredients");
			// Shapeless ingredients fill the cells in order from the top left.
			for (int i = 0; i < values.size(); i++) cells[i] = values.get(i).getAsJsonObject();
		}
		// Cell i sits in column i%3 and row i/3, 22 pixels apart, e.g. cell 5 at x+44, y+22.
		for (int i = 0; i < 9; i++) rawSlot(g, cells[i], x + (i % 3) * 22, y + (i / 3) * 22);
		g.m_280056_(this.f_96547_, ">", left + 250, top + 86, 0xFFF4E4CC, false);
		rawSlot(g, recipe.getAsJsonObject("result"), left + 275, top + 83);
		g.m_280554_(this.f_96547_, Component.m_237113_(recipe.has("pattern") ? "Lege die Zutaten wie gezeigt ein." : "Die Position der Zutaten ist egal."), left + 173, top + 141, 128, 0xFFF4E4CC);
		g.m_280554_(this.f_96547_, Component.m_237113_("Maus über ein Symbol: Name und Details."), left + 173, top + 176, 128, 0xFFD4BCA0);
	}

	/**
	 * Tiles the 64-pixel texture over the rectangle and darkens it with a translucent fill; the
	 * calls before and after bound drawing to the rectangle, which cuts off the partial last tile
	 * (a width of 145 needs tiles at 0, 64 and 128).
	 */
	private void dirt(GuiGraphics g, int x, int y, int w, int h, int shade) {
		g.m_280588_(x, y, x + w, y + h);
		ResourceLocation tex = new ResourceLocation("obsidianfragments", "textures/guide/background-dirt.png");
		for (int yy = y; yy < y + h; yy += 64) for (int xx = x; xx < x + w; xx += 64)
			g.m_280163_(tex, xx, yy, 0, 0, 64, 64, 64, 64);
		g.m_280509_(x, y, x + w, y + h, shade);
		g.m_280618_();
	}

	/**
	 * Takes the first matching branch, in order: extraction, operation, the title "Rune aufladen",
	 * picture, smelting, and otherwise the item-image grid.
	 */
	private void illustrations(GuiGraphics g, JsonObject page) {
		if (page.has("extraction")) {
			g.m_280056_(this.f_96547_, "Verzauberung lösen", left + 174, top + 38, 0xFFF4E4CC, false);
			icon(g, new ItemStack(Items.f_42390_), left + 177, top + 65, 20);
			g.m_280056_(this.f_96547_, "+", left + 207, top + 72, 0xFFF4E4CC, false);
			icon(g, new ItemStack(Items.f_42517_), left + 223, top + 65, 20);
			g.m_280056_(this.f_96547_, ">", left + 249, top + 72, 0xFFF4E4CC, false);
			icon(g, new ItemStack(Items.f_42690_), left + 273, top + 65, 20);
			g.m_280056_(this.f_96547_, "Kosten: 10 Level", left + 174, top + 104, 0xFFF4E4CC, false);
			icon(g, new ItemStack(Items.f_42390_), left + 177, top + 131, 20);
			g.m_280554_(this.f_96547_, Component.m_237113_("Gegenstand bleibt im linken Fach."), left + 204, top + 131, 96, 0xFFF4E4CC);
			g.m_280554_(this.f_96547_, Component.m_237113_("Nur normale Stufen. Keine erhöhten Stufen oder Flüche."), left + 173, top + 175, 128, 0xFFD4BCA0);
			return;
		}
		if (page.has("operation")) {
			String[] letters = {"V","VI","VII","VIII","IX","X"};
			// The tier is the digits of the first line of the operation's second element; tier 1
			// labels V to VI and tier 5 labels IX to X, the highest the six letters allow.
			int tier = Integer.parseInt(page.getAsJsonArray("operation").get(1).getAsString().split("\n")[0].replaceAll("[^0-9]", ""));
			g.m_280056_(this.f_96547_, "Obsidianamboss", left + 174, top + 38, 0xFFF4E4CC, false);
			icon(g, new ItemStack(Items.f_42690_), left + 176, top + 75, 24);
			rune(g, "obsidiananvil:charged_rune_tier_" + tier, left + 218, top + 75, 24);
			icon(g, new ItemStack(Items.f_42690_), left + 270, top + 75, 24);
			g.m_280056_(this.f_96547_, "+", left + 204, top + 83, 0xFFF4E4CC, false); g.m_280056_(this.f_96547_, ">", left + 249, top + 83, 0xFFF4E4CC, false);
			g.m_280554_(this.f_96547_, Component.m_237113_("Links: Effizienz " + letters[tier-1] + "\nRechts: geladene Rune " + tier + "\nErgebnis: Effizienz " + letters[tier]), left + 173, top + 117, 128, 0xFFF4E4CC);
			return;
		}
		if (page.get("title").getAsString().equals("Rune aufladen")) {
			g.m_280056_(this.f_96547_, "Verzauberungstisch", left + 174, top + 38, 0xFFF4E4CC, false);
			rune(g, "obsidiananvil:rune_tier_1", left + 177, top + 70, 30); g.m_280056_(this.f_96547_, ">", left + 227, top + 80, 0xFFF4E4CC, false);
			rune(g, "obsidiananvil:charged_rune_tier_1", left + 263, top + 70, 30);
			icon(g, new ItemStack(Items.f_42100_), left + 218, top + 120, 32);
			g.m_280554_(this.f_96547_, Component.m_237113_("20 Erfahrungslevel\nGilt für alle 5 Tiers."), left + 173, top + 169, 128, 0xFFF4E4CC);
			return;
		}
		if (page.has("picture")) {
			String file = page.get("picture").getAsString();
			// The 256x256 texture is scaled to 128 pixels wide and, unless another file name is
			// matched, to 70 pixels high.
			int w = 128; int h = file.equals("runen.png") ? 43 : file.equals("runen-zustaende.png") ? 64 : 70;
			g.m_280056_(this.f_96547_, "Freigegebene Vorlage", left + 174, top + 38, 0xFFF4E4CC, false);
			g.m_280168_().m_85836_(); g.m_280168_().m_252880_(left + 173, top + 67, 0.0f); g.m_280168_().m_85841_(w / 256.0f, h / 256.0f, 1f);
			g.m_280163_(new ResourceLocation("obsidianfragments", "textures/guide/" + file), 0, 0, 0, 0, 256, 256, 256, 256);
			g.m_280168_().m_85849_();
			return;
		}
		if (page.has("smelting")) {
			JsonObject data = page.getAsJsonObject("smelting");
			g.m_280056_(this.f_96547_, "Schmelzen", left + 174, top + 38, 0xFFF4E4CC, false);
			icon(g, stack(data.get("ingredient").getAsString()), left + 177, top + 69, 24); g.m_280056_(this.f_96547_, ">", left + 224, top + 78, 0xFFF4E4CC, false);
			icon(g, stack(data.get("result").getAsString()), left + 263, top + 69, 24);
			icon(g, new ItemStack(Items.f_41962_), left + 179, top + 115, 20); g.m_280056_(this.f_96547_, "10 Sekunden", left + 205, top + 121, 0xFFF4E4CC, false);
			icon(g, new ItemStack(Items.f_42770_), left + 179, top + 147, 20); g.m_280056_(this.f_96547_, "5 Sekunden", left + 205, top + 153, 0xFFF4E4CC, false);
			g.m_280554_(this.f_96547_, Component.m_237113_("Je 1 Bruchstück ergibt 1 Barren. Brennstoff nötig."), left + 173, top + 181, 128, 0xFFD4BCA0);
			return;
		}
		g.m_280056_(this.f_96547_, "Meine Notizen", left + 174, top + 38, 0xFFF4E4CC, false);
		JsonArray images = page.getAsJsonArray("images");
		// Images sit three per row, 41 pixels apart horizontally and 47 vertically.
		for (int i = 0; i < images.size(); i++) icon(g, stack(images.get(i).getAsString()), left + 177 + (i % 3) * 41, top + 65 + (i / 3) * 47, 32);
		g.m_280554_(this.f_96547_, Component.m_237113_("Maus über ein Bild: Gegenstand ansehen."), left + 173, top + 181, 128, 0xFFD4BCA0);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float tick) {
		this.m_280273_(g);
		// Clearing here keeps tooltips limited to icons drawn in this frame.
		icons.clear();
		g.m_280509_(left, top, left + W, top + H, 0xFF3B2926);
		g.m_280509_(left + 4, top + 4, left + W - 4, top + H - 4, 0xFF6A4838);
		dirt(g, left + 10, top + 9, 145, 201, 0x88000000);
		dirt(g, left + 165, top + 9, 145, 201, 0x88000000);
		g.m_280509_(left + 155, top + 9, left + 165, top + 210, 0xFF9B7955);
		if (entry < 0) {
			g.m_280554_(this.f_96547_, Component.m_237113_("Aufzeichnungen eines Überlebenden"), left + 17, top + 19, 130, 0xFFFFE5BB);
			List<FormattedCharSequence> intro = this.f_96547_.m_92923_(Component.m_237113_(book.get("intro").getAsString()), 128);
			for (int i = 0; i < Math.min(TEXT_LINES, intro.size()); i++) g.m_280649_(this.f_96547_, intro.get(i), left + 17, top + 57 + i * 9, 0xFFF4E4CC, false);
			// The page count rounds up: 25 entries give (25+11)/12 = 3.
			g.m_280056_(this.f_96547_, "Inhalt " + (tocPage + 1) + "/" + ((entries.size() + 11) / 12), left + 174, top + 20, 0xFFFFE5BB, false);
		} else {
			JsonObject page = current();
			g.m_280554_(this.f_96547_, Component.m_237113_(page.get("title").getAsString()), left + 17, top + 19, 128, 0xFFFFE5BB);
			List<FormattedCharSequence> text = lines();
			// Draws up to 16 lines from textOffset and stops early where the text ends.
			for (int i = 0; i < TEXT_LINES && i + textOffset < text.size(); i++) g.m_280649_(this.f_96547_, text.get(i + textOffset), left + 17, top + 47 + i * 9, 0xFFF4E4CC, false);
			// Shows the first visible line and the total, e.g. "Text 5/20" at offset 4.
			if (text.size() > TEXT_LINES) g.m_280056_(this.f_96547_, "Mausrad: Text " + (textOffset + 1) + "/" + text.size(), left + 17, top + 199, 0xFFD4BCA0, false);
			if (page.has("recipe")) recipe(g, page.getAsJsonObject("recipe")); else illustrations(g, page);
			g.m_280056_(this.f_96547_, (entry + 1) + "/" + entries.size(), left + 224, top + 222, 0xFFF4E5C7, false);
		}
		super.m_88315_(g, mx, my, tick);
		// Only the first icon under the cursor gets a tooltip, tested against its unscaled size.
		for (Icon icon : icons) if (mx >= icon.x && mx < icon.x + icon.size && my >= icon.y && my < icon.y + icon.size) { g.m_280153_(this.f_96547_, icon.stack, mx, my); break; }
	}

	@Override
	public boolean m_6050_(double x, double y, double delta) {
		// The wheel scrolls only over the left text column of an entry page; positive delta moves
		// back 3 lines, and the event counts as handled.
		if (entry >= 0 && x >= left + 10 && x < left + 155 && y >= top + 40 && y < top + 210) {
			scroll(delta > 0 ? -3 : 3);
			return true;
		}
		return super.m_6050_(x, y, delta);
	}

	@Override
	public boolean m_7933_(int key, int scan, int modifiers) {
		// Two key codes act like the previous and next buttons; other keys go to the default
		// handling.
		if (key == 262) { next(); return true; }
		if (key == 263) { previous(); return true; }
		return super.m_7933_(key, scan, modifiers);
	}
}
