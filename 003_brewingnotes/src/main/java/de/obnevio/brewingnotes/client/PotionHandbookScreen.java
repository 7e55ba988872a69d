/*
 * Client screen that draws a 512 by 256 book scaled to the window. Its left page shows either a
 * chapter menu or a paged list of HandbookCatalog entries for the current category, and its right
 * page shows the selected entry: its forms, a paged effect description and paged ingredient steps.
 * Rendering converts the mouse into book coordinates, and each drawing helper records the hovered
 * stack or text for a single tooltip drawn at the end. Clicks, scrolls and arrow keys use the same
 * transform and must hit the same rectangles the drawing code uses. Mutable fields hold the view
 * state shared between drawing and input, and detailPages is only known after a frame has been
 * drawn.
 */
package de.obnevio.brewingnotes.client;

import de.obnevio.brewingnotes.HandbookCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;

public final class PotionHandbookScreen extends Screen {
  private static final ResourceLocation FRAME =
      new ResourceLocation("brewing_notes", "textures/gui/potion_handbook_frame.png");
  /**
   * Index i is chapter i everywhere: the category value, the tab icon in SYMBOLS and the
   * translation key. The loops assume exactly four chapters.
   */
  private static final String[] CHAPTERS = { "basics", "vanilla", "custom", "mods" };
  private static final Item[] SYMBOLS = {
      Items.f_42517_, Items.f_42589_, Items.f_42543_, Items.f_42690_ };
  /**
   * Entries per list page; drawing, clicking, scrolling and the arrow keys all page by this value.
   */
  private static final int ROWS = 7;

  private final List<HandbookCatalog.Entry> entries = HandbookCatalog.load();
  private List<HandbookCatalog.Entry> visible = List.of();
  /**
   * Starts at chapter 2, but chapters is true, so the menu shows first; choosing a chapter
   * replaces the value.
   */
  private int category = 2;
  /**
   * form picks the container in stack(): 0 is the default, 1 and 2 are the two alternatives.
   */
  private int listPage, detailPage, recipePage, form;
  private boolean chapters = true;
  private HandbookCatalog.Entry selected;
  private float scale = 1;
  /**
   * detailPages is written by rightPage on each frame and read by the click handler to bound
   * detailPage.
   */
  private int left, top, detailPages = 1;
  private ItemStack hoverStack = ItemStack.f_41583_;
  private Component hoverText;

  public static void open() {
    Minecraft.m_91087_().m_91152_(new PotionHandbookScreen());
  }

  /**
   * filter() picks the first entry of chapter 2. The selection is then replaced by the
   * brewing_notes:miner entry, or by null when no entry has that id.
   */
  private PotionHandbookScreen() {
    super(tr("title"));
    filter();
    selected = entries.stream()
        .filter(entry -> entry.id().toString().equals("brewing_notes:miner"))
        .findFirst()
        .orElse(null);
  }

  /**
   * Prefixes every key, so tr("water") looks up handbook.brewing_notes.water.
   */
  private static Component tr(String key, Object... args) {
    return Component.m_237110_("handbook.brewing_notes." + key, args);
  }

  /**
   * Resets all paging and the form, because indices from the old list no longer apply. On an empty
   * category the previous selection is kept.
   */
  private void filter() {
    visible = entries.stream().filter(e -> e.category() == category).toList();
    form = recipePage = detailPage = listPage = 0;
    if (!visible.isEmpty()) {
      selected = visible.get(0);
    }
  }

  /**
   * Drinks are items looked up by id. Other entries are potions put into a container chosen by
   * formIndex, where any value other than 1 or 2 gives the default container.
   */
  private ItemStack stack(HandbookCatalog.Entry entry, int formIndex) {
    if (entry.drink()) {
      return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(entry.id()));
    }
    var container = formIndex == 1 ? Items.f_42736_ : formIndex == 2 ? Items.f_42739_ : Items.f_42589_;
    return PotionUtils.m_43549_(
        new ItemStack(container),
        BuiltInRegistries.f_256980_.m_7745_(entry.id()));
  }

  /**
   * Half-open box: x and y are inclusive, x + w and y + h exclusive.
   */
  private boolean inside(double mx, double my, int x, int y, int w, int h) {
    return mx >= x && mx < x + w && my >= y && my < y + h;
  }

  /**
   * Minutes come from dividing by 1200 ticks, and zero-padded seconds from 20 ticks each. For
   * example, 1800 gives 1 minute and 90 % 60 = 30 seconds, so "1:30"; 6000 gives "5:00".
   */
  private String duration(int ticks) {
    return ticks / 1200 + ":" + String.format(Locale.ROOT, "%02d", ticks / 20 % 60);
  }

  /**
   * Builds the second list line. Drinks show their id namespace. Other entries show a level taken
   * from the path prefix plus the first effect's duration or the instant label; a long_ path with
   * a 9600-tick effect reads extended / 8:00.
   */
  private Component variant(HandbookCatalog.Entry entry) {
    if (entry.drink()) {
      return Component.m_237113_(entry.id().m_135827_());
    }
    var path = entry.id().m_135815_();
    String level = path.startsWith("long_") ? "extended"
        : path.startsWith("strong_") ? "strong" : "standard";
    var result = tr(level).m_6881_();
    var effects = PotionUtils.m_43547_(stack(entry, 0));
    if (!effects.isEmpty()) {
      var effect = effects.get(0);
      if (effect.m_19544_().m_8093_()) {
        result.m_130946_(" / ").m_7220_(tr("instant"));
      } else {
        result.m_130946_(" / " + duration(effect.m_19557_()));
      }
    }
    return result;
  }

  private List<Component> description() {
    var lines = new ArrayList<Component>();
    if (selected == null) {
      return lines;
    }
    // Drinks list their JSON lore, with each section sign and the character after it removed, and
    // always end with the unavailable note.
    if (selected.drink()) {
      if (selected.data().has("lore")) {
        for (var line : selected.data().getAsJsonArray("lore")) {
          lines.add(Component.m_237113_(line.getAsString().replaceAll("\u00a7.", "")));
        }
      }
      lines.add(tr("unavailable"));
      return lines;
    }
    // Potions get one line per effect, read from the current form's stack: the stored level plus
    // one (0 prints as 1), then either instant or the duration.
    for (var effect : PotionUtils.m_43547_(stack(selected, form))) {
      var line = Component.m_237115_(effect.m_19576_())
          .m_130946_(" " + (effect.m_19564_() + 1) + " / ");
      line.m_7220_(effect.m_19544_().m_8093_()
          ? tr("instant")
          : Component.m_237113_(duration(effect.m_19557_())));
      lines.add(line);
    }
    // brewing_notes potions add a note keyed by their path for the five listed ids, and the base
    // note otherwise. Other namespaces get the none line only when no effect line exists.
    if (selected.id().m_135827_().equals("brewing_notes")) {
      var path = selected.id().m_135815_();
      lines.add(tr(Set.of("miner", "homeward", "tiny", "lightfoot", "renewal")
          .contains(path) ? path : "base"));
    } else if (lines.isEmpty()) {
      lines.add(tr("none"));
    }
    return lines;
  }

  private void rule(GuiGraphics graphics, int x, int y, int w) {
    graphics.m_280509_(x, y, x + w, y + 1, 0x806D4D2E);
  }

  /**
   * x is the centre: the text starts half its width to the left.
   */
  private void centered(GuiGraphics graphics, Component text, int x, int y, int color) {
    graphics.m_280614_(f_96547_, text, x - f_96547_.m_92852_(text) / 2, y, color, false);
  }

  /**
   * Isolates the translate and scale in a pushed pose so that later drawing is unaffected; size 2
   * draws the item at twice its normal size.
   */
  private void icon(GuiGraphics graphics, ItemStack stack, int x, int y, float size) {
    graphics.m_280168_().m_85836_();
    graphics.m_280168_().m_252880_(x, y, 0.0F);
    graphics.m_280168_().m_85841_(size, size, 1.0F);
    graphics.m_280480_(stack, 0, 0);
    graphics.m_280168_().m_85849_();
  }

  /**
   * Seven one-pixel columns whose heights shrink by two each step (13, 11, ... 1) form a triangle.
   * The tallest column is on the left for right arrows and on the right for left ones. The hover
   * box reaches 3 pixels beyond the arrow on each side.
   */
  private void arrow(GuiGraphics graphics, int x, int y, boolean right,
      boolean enabled, int mx, int my) {
    int color = !enabled ? 0x887D7058
        : inside(mx, my, x - 3, y - 3, 17, 17) ? 0xFFC58B38 : 0xFF654326;
    for (int i = 0; i < 7; i++) {
      int column = right ? x + i : x + 6 - i;
      graphics.m_280509_(column, y + i, column + 1, y + 13 - i, color);
    }
  }

  /**
   * Tabs sit 33 pixels apart. The current tab is highlighted only while a list is shown, and the
   * hover box matches the click box in m_6375_.
   */
  private void chapterTabs(GuiGraphics graphics, int mx, int my) {
    for (int i = 0; i < 4; i++) {
      int y = 30 + i * 33;
      if (!chapters && category == i) {
        graphics.m_280509_(29, y, 61, y + 27, 0x70D9AC66);
      }
      icon(graphics, new ItemStack(SYMBOLS[i]), 37, y + 5, 1.1F);
      if (inside(mx, my, 28, y, 34, 29)) {
        hoverText = tr(CHAPTERS[i]);
      }
    }
  }

  private void leftPage(GuiGraphics graphics, int mx, int my) {
    if (chapters) {
      centered(graphics, tr("title"), 158, 29, 0x4D291B);
      rule(graphics, 76, 44, 166);
      // In menu mode the rows sit 34 pixels apart and match the chapter boxes in the click
      // handler.
      for (int i = 0; i < 4; i++) {
        int y = 55 + i * 34;
        boolean hover = inside(mx, my, 75, y, 168, 31);
        if (hover) {
          graphics.m_280509_(75, y, 243, y + 31, 0x305C321C);
        }
        icon(graphics, new ItemStack(SYMBOLS[i]), 79, y + 5, 1.25F);
        var title = f_96547_.m_92834_(tr(CHAPTERS[i]).getString(), 132);
        graphics.m_280056_(f_96547_, title, 105, y + 10, 0x4D291B, false);
        rule(graphics, 76, y + 32, 166);
      }
      centered(graphics, tr("choose_chapter"), 158, 207, 0x765534);
      return;
    }

    // Back marker; its click box in m_6375_ starts at 73,24 and is 22 by 18.
    graphics.m_280056_(f_96547_, "<", 76, 29, 0x654326, false);
    centered(graphics, tr(CHAPTERS[category]), 166, 29, 0x4D291B);
    rule(graphics, 76, 44, 166);
    // Shows entries from listPage * 7 onwards and stops at the end of the list, so the last page
    // may be short.
    for (int i = 0; i < ROWS && listPage * ROWS + i < visible.size(); i++) {
      var entry = visible.get(listPage * ROWS + i);
      int y = 52 + i * 21;
      boolean hover = inside(mx, my, 75, y, 169, 20);
      if (selected == entry || hover) {
        graphics.m_280509_(75, y, 244, y + 20, selected == entry ? 0x305B311D : 0x185B311D);
      }
      icon(graphics, stack(entry, 0), 78, y + 2, 1);
      graphics.m_280056_(f_96547_,
          f_96547_.m_92834_(stack(entry, 0).m_41786_().getString(), 145),
          98, y + 1, 0x3D3026, false);
      graphics.m_280056_(f_96547_,
          f_96547_.m_92834_(variant(entry).getString(), 145),
          98, y + 11, 0x7B5935, false);
      if (hover) {
        hoverStack = stack(entry, 0);
      }
    }

    // Ceiling division with a floor of one: 15 entries give (15 + 6) / 7 = 3 pages, and an empty
    // list still reads 1 / 1.
    int pages = Math.max(1, (visible.size() + ROWS - 1) / ROWS);
    rule(graphics, 76, 202, 166);
    arrow(graphics, 81, 207, false, listPage > 0, mx, my);
    arrow(graphics, 229, 207, true, listPage + 1 < pages, mx, my);
    centered(graphics, Component.m_237113_((listPage + 1) + " / " + pages), 158, 209, 0x654326);
  }

  private void rightPage(GuiGraphics graphics, int mx, int my) {
    // The basics chapter replaces the detail page with fixed icons and text, whatever entry is
    // selected.
    if (category == 0 && !chapters) {
      centered(graphics, tr("basics"), 371, 29, 0x4D291B);
      rule(graphics, 280, 44, 182);
      icon(graphics, new ItemStack(Items.f_42543_), 285, 53, 1.4F);
      icon(graphics, new ItemStack(Items.f_42593_), 326, 53, 1.4F);
      icon(graphics, new ItemStack(Items.f_42588_), 367, 53, 1.4F);
      graphics.m_280554_(f_96547_, tr("basic_text"), 280, 85, 181, 0x3D3026);
      return;
    }
    if (selected == null) {
      return;
    }

    // The name wraps at 181 pixels, and at most two lines are drawn.
    var title = f_96547_.m_92923_(stack(selected, form).m_41786_(), 181);
    for (int i = 0; i < Math.min(2, title.size()); i++) {
      graphics.m_280649_(f_96547_, title.get(i), 280, 26 + i * 10, 0x4D291B, false);
    }
    rule(graphics, 280, 47, 182);
    icon(graphics, stack(selected, form), 284, 54, 2);
    if (inside(mx, my, 284, 54, 32, 32)) {
      hoverStack = stack(selected, form);
    }

    if (!selected.drink()) {
      for (int i = 0; i < 3; i++) {
        int x = 337 + i * 40;
        // A form button shows when the entry has that recipe, when it is form 0, or for any
        // minecraft entry; the click handler repeats this test.
        boolean enabled = selected.hasRecipe(i) || i == 0
            || selected.id().m_135827_().equals("minecraft");
        if (enabled) {
          graphics.m_280509_(x, 56, x + 25, 80, form == i ? 0x506D4524 : 0x205D3D24);
          icon(graphics, stack(selected, i), x + 4, 60, 1);
          if (inside(mx, my, x, 56, 25, 24)) {
            hoverStack = stack(selected, i);
          }
        }
      }
    }

    var description = new ArrayList<FormattedCharSequence>();
    for (var text : description()) {
      description.addAll(f_96547_.m_92923_(text, 181));
    }
    // Four wrapped lines per page, rounded up with a floor of one: 9 lines give 3 pages. The clamp
    // keeps detailPage valid after the form or the text changes.
    detailPages = Math.max(1, (description.size() + 3) / 4);
    detailPage = Math.min(detailPage, detailPages - 1);
    for (int i = 0; i < 4 && detailPage * 4 + i < description.size(); i++) {
      graphics.m_280649_(f_96547_, description.get(detailPage * 4 + i),
          280, 91 + i * 10, 0x3D3026, false);
    }
    if (detailPages > 1) {
      arrow(graphics, 284, 130, false, detailPage > 0, mx, my);
      arrow(graphics, 448, 130, true, detailPage + 1 < detailPages, mx, my);
      centered(graphics, Component.m_237113_((detailPage + 1) + " / " + detailPages),
          371, 132, 0x765534);
    }

    rule(graphics, 280, 145, 182);
    centered(graphics, tr("ingredients"), 371, 149, 0x4D291B);
    var steps = selected.steps(form);
    // With no steps, a fixed message replaces the recipe area: one for water, one for luck, and
    // unavailable otherwise.
    if (steps.isEmpty()) {
      Component message = selected.id().toString().equals("minecraft:water")
          ? tr("water_only")
          : selected.id().toString().equals("minecraft:luck")
              ? tr("luck_source") : tr("unavailable");
      graphics.m_280554_(f_96547_, message, 282, 171, 177, 0x3D3026);
      return;
    }

    // Three steps per page. steps is non-empty here, so 7 steps give 3 pages and the clamp keeps
    // recipePage at 0 or above.
    int pages = (steps.size() + 2) / 3;
    recipePage = Math.min(recipePage, pages - 1);
    for (int i = 0; i < 3 && recipePage * 3 + i < steps.size(); i++) {
      int step = recipePage * 3 + i;
      int x = 284 + i * 62;
      var id = ResourceLocation.m_135820_(steps.get(step));
      // Ids that fail to parse or are not in the item registry are skipped and leave their slot
      // empty, while the counter still counts them.
      if (id == null || !BuiltInRegistries.f_257033_.m_7804_(id)) {
        continue;
      }
      var ingredient = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(id));
      icon(graphics, ingredient, x + 11, 164, 1.2F);
      var name = f_96547_.m_92923_(ingredient.m_41786_(), 57);
      for (int j = 0; j < Math.min(2, name.size()); j++) {
        int width = f_96547_.m_92724_(name.get(j));
        graphics.m_280649_(f_96547_, name.get(j), x + 28 - width / 2,
            186 + j * 9, 0x3D3026, false);
      }
      // A separator follows a step only when another step follows it on the same page.
      if (i < 2 && step + 1 < steps.size()) {
        graphics.m_280056_(f_96547_, ">", x + 54, 171, 0x85643B, false);
      }
      if (inside(mx, my, x, 162, 57, 40)) {
        hoverStack = ingredient;
      }
    }
    arrow(graphics, 284, 207, false, recipePage > 0, mx, my);
    arrow(graphics, 448, 207, true, recipePage + 1 < pages, mx, my);
    // For 7 steps, recipePage 1 reads 4 to 6 of 7 and recipePage 2 reads 7 to 7 of 7.
    centered(graphics,
        tr("steps_range", recipePage * 3 + 1, Math.min(recipePage * 3 + 3, steps.size()), steps.size()),
        371, 209, 0x765534);
    // Hovering this area around the counter shows the water text.
    if (inside(mx, my, 310, 205, 120, 16)) {
      hoverText = tr("water");
    }
  }

  @Override
  public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    m_280273_(graphics);
    // Fits the book into the window less a 20-pixel margin on the tighter axis and centres it. A
    // 1044 by 532 window gives scale 2, left 10 and top 10.
    scale = Math.min((f_96543_ - 20) / 512F, (f_96544_ - 20) / 256F);
    left = (int) ((f_96543_ - 512 * scale) / 2);
    top = (int) ((f_96544_ - 256 * scale) / 2);
    // Mouse position in unscaled book coordinates, which every layout constant below uses.
    int mx = (int) ((mouseX - left) / scale);
    int my = (int) ((mouseY - top) / scale);
    // Hover results are cleared each frame so that only what is under the mouse now is shown.
    hoverStack = ItemStack.f_41583_;
    hoverText = null;
    graphics.m_280168_().m_85836_();
    graphics.m_280168_().m_252880_(left, top, 0.0F);
    graphics.m_280168_().m_85841_(scale, scale, 1.0F);
    graphics.m_280163_(FRAME, 0, 0, 0.0F, 0.0F, 512, 256, 512, 256);
    chapterTabs(graphics, mx, my);
    leftPage(graphics, mx, my);
    rightPage(graphics, mx, my);
    // A hovered stack takes precedence over hover text. The tooltip is drawn in book space at the
    // transformed mouse position.
    if (!hoverStack.m_41619_()) {
      graphics.m_280153_(f_96547_, hoverStack, mx, my);
    } else if (hoverText != null) {
      graphics.m_280557_(f_96547_, hoverText, mx, my);
    }
    graphics.m_280168_().m_85849_();
    // The superclass pass runs after the pose is popped, so it draws in window coordinates.
    super.m_88315_(graphics, mouseX, mouseY, partialTick);
  }

  private void turn() {
    Minecraft.m_91087_().m_91106_().m_120367_(
        SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0F));
  }

  private void selectChapter(int index) {
    category = index;
    chapters = false;
    filter();
    turn();
  }

  @Override
  public boolean m_6375_(double mx, double my, int button) {
    // Only button 0 is handled here; other buttons go to the superclass.
    if (button != 0) {
      return super.m_6375_(mx, my, button);
    }
    // Same transform as rendering, kept as doubles.
    double x = (mx - left) / scale;
    double y = (my - top) / scale;
    // Tabs are tested first and work in both modes.
    for (int i = 0; i < 4; i++) {
      if (inside(x, y, 28, 30 + i * 33, 34, 29)) {
        selectChapter(i);
        return true;
      }
    }
    if (chapters) {
      for (int i = 0; i < 4; i++) {
        if (inside(x, y, 75, 55 + i * 34, 168, 31)) {
          selectChapter(i);
          return true;
        }
      }
    } else {
      if (inside(x, y, 73, 24, 22, 18)) {
        chapters = true;
        turn();
        return true;
      }
      if (category != 0) {
        for (int i = 0; i < ROWS; i++) {
          // A click on any row slot returns true, even past the end of the list, where nothing
          // gets selected.
          if (inside(x, y, 75, 52 + i * 21, 169, 20)) {
            int index = listPage * ROWS + i;
            if (index < visible.size()) {
              selected = visible.get(index);
              recipePage = detailPage = form = 0;
              turn();
            }
            return true;
          }
        }
        if (inside(x, y, 77, 204, 19, 18) && listPage > 0) {
          listPage--;
          turn();
          return true;
        }
        // Next is allowed while the next page's first index is below the size, the same limit as
        // listPage + 1 < pages in drawing.
        if (inside(x, y, 225, 204, 19, 18)
            && (listPage + 1) * ROWS < visible.size()) {
          listPage++;
          turn();
          return true;
        }
      }
    }
    // Form buttons use the same enablement test as drawing, so hidden buttons cannot be clicked.
    if (selected != null && !selected.drink()) {
      for (int i = 0; i < 3; i++) {
        if (inside(x, y, 337 + i * 40, 56, 25, 24)
            && (selected.hasRecipe(i) || i == 0
                || selected.id().m_135827_().equals("minecraft"))) {
          form = i;
          recipePage = detailPage = 0;
          turn();
          return true;
        }
      }
    }
    if (selected != null) {
      // detailPages comes from the last frame drawn, so these limits follow what is on screen.
      if (inside(x, y, 280, 127, 19, 19) && detailPage > 0) {
        detailPage--;
        turn();
        return true;
      }
      if (inside(x, y, 444, 127, 19, 19) && detailPage + 1 < detailPages) {
        detailPage++;
        turn();
        return true;
      }
      if (inside(x, y, 280, 204, 19, 18) && recipePage > 0) {
        recipePage--;
        turn();
        return true;
      }
      // Recomputes steps for the current form. With 4 steps, page 0 may advance since 3 < 4, but
      // page 1 may not since 6 >= 4.
      if (inside(x, y, 444, 204, 19, 18)
          && (recipePage + 1) * 3 < selected.steps(form).size()) {
        recipePage++;
        turn();
        return true;
      }
    }
    return super.m_6375_(mx, my, button);
  }

  @Override
  public boolean m_6050_(double mx, double my, double delta) {
    // In list mode a negative delta moves forward. The page is clamped to 0 through (size - 1) /
    // 7, so 15 entries allow pages 0 to 2 and an empty list stays on 0. The event is consumed even
    // at a bound.
    if (!chapters && category != 0) {
      int lastPage = Math.max(0, (visible.size() - 1) / ROWS);
      int next = Math.max(0, Math.min(lastPage, listPage + (delta < 0 ? 1 : -1)));
      if (next != listPage) {
        listPage = next;
        turn();
      }
      return true;
    }
    return super.m_6050_(mx, my, delta);
  }

  @Override
  public boolean m_7933_(int key, int scanCode, int modifiers) {
    // Key 262 moves one page forward and 263 one page back, clamped the same way as scrolling.
    if (!chapters && category != 0 && (key == 262 || key == 263)) {
      int next = Math.max(0, Math.min(Math.max(0, (visible.size() - 1) / ROWS),
          listPage + (key == 262 ? 1 : -1)));
      if (next != listPage) {
        listPage = next;
        turn();
      }
      return true;
    }
    return super.m_7933_(key, scanCode, modifiers);
  }

  @Override
  public boolean m_7043_() {
    return true;
  }
}
