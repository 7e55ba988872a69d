/*
 * Tests the obsidian anvil, its runes and rune charging at the enchanting table in a booted world,
 * acting as one server player. Each test puts a block at POS and opens its menu by using it with
 * an empty hand. It then fills slots and checks the output slot, the cost, the player's levels and
 * the lines the client screen draws. The helpers build the inputs: put fills the two anvil inputs,
 * book, pickaxe and rune make stacks, and render and selectLabel draw the current screen and
 * return what was recorded. JUnit makes a new instance for each test, so the field initializers
 * boot the world again every time.
 */
package de.obnevio.obsidiananvil;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import de.obnevio.enchantfocus.FocusMenuAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class ObsidianAnvilTest {
    /**
     * Every use and every placed block targets this one position, so each call to open replaces
     * whatever block the previous one left there.
     */
    private static final BlockPos POS = new BlockPos(1, 0, 1);
    /** Where a 176 x 166 panel sits in the 480 x 270 window. */
    private static final int LEFT = 152, TOP = 52;

    private final ServerLevel level = Main.boot().overworld();
    private final ServerPlayer player = (ServerPlayer) level.m_6907_().get(0);
    private final Minecraft client = Minecraft.m_91087_();

    /**
     * Puts the stack in the main hand and uses it on the top face of POS. The first test shows
     * both outcomes: a block item places its block, and an empty hand opens the block's menu.
     */
    private void use(ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, POS, false));
    }

    /**
     * Sets the block's default state at POS and uses it with an empty hand. The cast then checks
     * the field the tests read for the open menu, and throws ClassCastException if the block
     * opened some other kind of menu.
     */
    private <T> T open(Block block, Class<T> menu) {
        level.m_46597_(POS, block.m_49966_());
        use(ItemStack.f_41583_);
        return menu.cast(player.f_36096_);
    }

    /**
     * Fills slot 0 and slot 1 and returns the same menu so calls can chain. The tests read the
     * output from slot 2 straight after, through result, so each put must recompute it.
     */
    private static AnvilMenu put(AnvilMenu menu, ItemStack left, ItemStack right) {
        menu.m_38853_(0).m_5852_(left);
        menu.m_38853_(1).m_5852_(right);
        return menu;
    }

    private static ItemStack result(AnvilMenu menu) {
        return menu.m_38853_(2).m_7993_();
    }

    private static ItemStack book(Enchantment enchantment, int level) {
        return EnchantedBookItem.m_41161_(new EnchantmentInstance(enchantment, level));
    }

    /**
     * Builds a stack of Items.f_42385_ that carries every entry of the map at its given level.
     */
    private static ItemStack pickaxe(Map<Enchantment, Integer> enchantments) {
        final var stack = new ItemStack(Items.f_42385_);
        EnchantmentHelper.m_44865_(enchantments, stack);
        return stack;
    }

    /**
     * Tier is 1-based, so tier 2 reads index 1 of the chosen list; the charging test expects a
     * tier-2 rune to become CHARGED_RUNES entry 1.
     */
    private static ItemStack rune(int tier, boolean charged) {
        return new ItemStack((charged ? ObsidianAnvil.CHARGED_RUNES : ObsidianAnvil.RUNES).get(tier - 1).get());
    }

    /**
     * Each call uses a fresh GuiGraphics, so the returned lines hold only this frame's draws.
     */
    private List<String> render() {
        final var graphics = new GuiGraphics();
        client.renderScreen(graphics);
        return graphics.drawn();
    }

    /**
     * Renders first so the screen's widgets are in place, then reads the first renderable. Returns
     * its message when its f_93624_ flag is set and null otherwise; a single rune candidate gives
     * null.
     */
    private String selectLabel() {
        render();
        final var button = ((AbstractContainerScreen<?>) client.screen).renderables().get(0);
        return button.f_93624_ ? button.message().getString() : null;
    }

    @Test
    void placedAnvilOpensAnAnvilMenuAndWearsInFiveStepsBeforeBreaking() {
        use(new ItemStack(ObsidianAnvil.ANVIL_ITEM.get()));
        var state = level.m_8055_(POS);
        assertEquals(0, state.m_61143_(ObsidianAnvilBlock.WEAR));
        use(ItemStack.f_41583_);
        assertInstanceOf(AnvilMenu.class, player.f_36096_);
        assertInstanceOf(AnvilScreen.class, client.screen);
        // The title must match a recorded line exactly, position and colour included.
        assertTrue(render().contains("text Obsidian Anvil at 8,6 #404040"));

        for (var wear = 1; wear <= 5; wear++) {
            state = AnvilBlock.m_48824_(state);
            assertEquals(wear, state.m_61143_(ObsidianAnvilBlock.WEAR));
        }
        assertNull(AnvilBlock.m_48824_(state));
        assertEquals(Blocks.CHIPPED_ANVIL.m_49966_(), AnvilBlock.m_48824_(Blocks.ANVIL.m_49966_()));

        final var lines = new ItemStack(ObsidianAnvil.ANVIL_ITEM.get()).m_41651_(player, TooltipFlag.f_256752_);
        assertEquals(List.of("Works as a normal anvil", "Much tougher than an iron anvil"), lines.subList(1, 3).stream().map(Component::getString).toList());
    }

    @Test
    void aRuneAtTheEnchantingTableIsChargedForTwentyLevels() {
        final var menu = open(Blocks.ENCHANTING_TABLE, EnchantmentMenu.class);
        menu.f_39449_.m_6836_(0, rune(2, false).m_41714_(Component.m_237113_("Spark")));
        // Only the first of the three cost entries shows a price, and all three hint entries read
        // -1.
        assertArrayEquals(new int[] {20, 0, 0}, menu.f_39446_);
        assertArrayEquals(new int[] {-1, -1, -1}, menu.f_39447_);
        player.f_36078_ = 25;
        level.m_7654_().tick();
        final var drawn = render();
        // Panel offset 114,19 puts the centred label at 266,71 in the window (152 + 114, 52 + 19).
        assertTrue(drawn.contains("centred text Charge rune at " + (LEFT + 114) + "," + (TOP + 19) + " #ffffff"), drawn::toString);
        assertTrue(drawn.contains("text Costs 20 levels at " + (LEFT + 61) + "," + (TOP + 38) + " #ff303030"));

        // Window point 222,72 is 70,20 inside the panel, and the charged result shows the click
        // reached the charge action.
        client.screen.click(LEFT + 70, TOP + 20);
        final var charged = menu.f_39449_.m_8020_(0);
        assertEquals(ObsidianAnvil.CHARGED_RUNES.get(1).get(), charged.m_41720_());
        assertEquals("Spark", charged.m_41786_().getString());
        // 25 - 20 = 5 levels remain.
        assertEquals(5, player.f_36078_);
        assertEquals(SoundEvents.f_11887_, level.sounds().get(level.sounds().size() - 1).event());
        // A charged rune has nothing on offer.
        assertArrayEquals(new int[3], menu.f_39446_);
        assertTrue(render().stream().anyMatch(line -> line.startsWith("centred text Rune charged")));
    }

    @Test
    void chargingIsRefusedForChargedOrStackedRunesFewLevelsOtherButtonsTheClientOrAGoneTable() {
        final var menu = open(Blocks.ENCHANTING_TABLE, EnchantmentMenu.class);
        // One level short of the 20 a charge costs.
        player.f_36078_ = 19;
        menu.f_39449_.m_6836_(0, rune(1, false));
        assertFalse(menu.m_6366_(player, 0));
        player.f_36078_ = 40;
        // Only button 0 charges; button 1 is refused even with 40 levels.
        assertFalse(menu.m_6366_(player, 1));
        // A player built on the client's level is refused.
        assertFalse(menu.m_6366_(new Player(client.f_91073_) {}, 0));
        // The table is swapped for the f_50016_ block to test a missing table. It is then put back
        // so the stacked and charged rune cases fail only because of the rune.
        level.m_46597_(POS, Blocks.f_50016_.m_49966_());
        assertFalse(menu.m_6366_(player, 0));
        level.m_46597_(POS, Blocks.ENCHANTING_TABLE.m_49966_());

        final var two = rune(1, false);
        two.m_41764_(2);
        menu.f_39449_.m_6836_(0, two);
        assertFalse(menu.m_6366_(player, 0));
        menu.f_39449_.m_6836_(0, rune(1, true));
        assertFalse(menu.m_6366_(player, 0));
        assertEquals(40, player.f_36078_);
    }

    @Test
    void aChargedRuneRaisesAnEnchantmentOnePastItsMaximumOnAnObsidianAnvil() {
        final var menu = put(open(ObsidianAnvil.ANVIL.get(), AnvilMenu.class), book(Enchantments.EFFICIENCY, 5), rune(1, true));
        assertEquals(Map.of(Enchantments.EFFICIENCY, 6), EnchantmentHelper.m_44831_(result(menu)));
        assertEquals(0, menu.m_39028_());
        menu.setItemName("Deep");
        assertEquals("Deep", result(menu).m_41786_().getString());

        // Taking the output empties both inputs and the output slot.
        final var taken = menu.m_38853_(2).take(player);
        assertEquals(Map.of(Enchantments.EFFICIENCY, 6), EnchantmentHelper.m_44831_(taken));
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_() && menu.m_38853_(1).m_7993_().m_41619_() && result(menu).m_41619_());

        // Tier 2 takes the next level; a pickaxe takes its own kind of enchantment.
        put(menu, taken, rune(2, true));
        // Each step needs the rune of matching tier: 5 to 6 takes tier 1, and 6 to 7 takes tier 2.
        assertEquals(Map.of(Enchantments.EFFICIENCY, 7), EnchantmentHelper.m_44831_(result(menu)));
        put(menu, pickaxe(Map.of(Enchantments.EFFICIENCY, 5)), rune(1, true));
        assertEquals(Map.of(Enchantments.EFFICIENCY, 6), EnchantmentHelper.m_44831_(result(menu)));
    }

    @Test
    void runeUpgradesNeedAChargedRuneOfTheLevelsTierAFittingItemAndAnObsidianAnvil() {
        final var menu = open(ObsidianAnvil.ANVIL.get(), AnvilMenu.class);
        put(menu, book(Enchantments.EFFICIENCY, 5), rune(1, false));
        assertTrue(result(menu).m_41619_());
        put(menu, book(Enchantments.EFFICIENCY, 5), rune(2, true));
        assertTrue(result(menu).m_41619_());
        put(menu, pickaxe(Map.of(Enchantments.SHARPNESS, 5)), rune(1, true));
        assertTrue(result(menu).m_41619_());

        put(open(Blocks.ANVIL, AnvilMenu.class), book(Enchantments.EFFICIENCY, 5), rune(1, true));
        // open replaced the block at POS, so the new menu is read back from the player rather than
        // from the earlier menu.
        assertTrue(result((AnvilMenu) player.f_36096_).m_41619_());
    }

    @Test
    void aBlankBookTakesOneEnchantmentOffForTenLevels() {
        final var menu = put(open(ObsidianAnvil.ANVIL.get(), AnvilMenu.class),
                pickaxe(Map.of(Enchantments.f_44987_, 2, Enchantments.EFFICIENCY, 3)), new ItemStack(Items.f_42517_, 2));
        assertEquals(Map.of(Enchantments.EFFICIENCY, 3), EnchantmentHelper.m_44831_(result(menu)));
        assertTrue(result(menu).m_150930_(Items.f_42690_));
        assertEquals(10, menu.m_39028_());
        player.f_36078_ = 9;
        // Nine levels is one short of ten, so the take returns an empty stack.
        assertTrue(menu.m_38853_(2).take(player).m_41619_());

        player.f_36078_ = 12;
        assertEquals(Map.of(Enchantments.EFFICIENCY, 3), EnchantmentHelper.m_44831_(menu.m_38853_(2).take(player)));
        // 12 - 10 = 2 levels remain.
        assertEquals(2, player.f_36078_);
        assertEquals(Map.of(Enchantments.f_44987_, 2), EnchantmentHelper.m_44831_(menu.m_38853_(0).m_7993_()));
        assertEquals(1, menu.m_38853_(1).m_7993_().m_41613_());
        // No new book until the inputs change.
        assertTrue(result(menu).m_41619_());
        // Putting the stripped item back with three blank books counts as new inputs, so the one
        // remaining enchantment is offered.
        put(menu, menu.m_38853_(0).m_7993_(), new ItemStack(Items.f_42517_, 3));
        assertEquals(Map.of(Enchantments.f_44987_, 2), EnchantmentHelper.m_44831_(result(menu)));

        // Nothing to take, or a plain anvil, gives no book.
        put(menu, new ItemStack(Items.f_42385_), new ItemStack(Items.f_42517_));
        assertTrue(result(menu).m_41619_());
        put(open(Blocks.ANVIL, AnvilMenu.class), pickaxe(Map.of(Enchantments.EFFICIENCY, 3)), new ItemStack(Items.f_42517_));
        assertTrue(result((AnvilMenu) player.f_36096_).m_41619_());
    }

    @Test
    void theSelectButtonCyclesWhichEnchantmentIsRaisedOrExtracted() {
        final var menu = open(ObsidianAnvil.ANVIL.get(), AnvilMenu.class);
        final var both = book(Enchantments.EFFICIENCY, 5);
        EnchantmentHelper.m_44865_(Map.of(Enchantments.EFFICIENCY, 5, Enchantments.SHARPNESS, 5), both);
        put(menu, both, rune(1, true));
        assertEquals("Selected: Efficiency", selectLabel());
        // Window point 162,222 is 10,170 inside the panel, four pixels below its 166-pixel bottom
        // edge at 218.
        client.screen.click(LEFT + 10, TOP + 170);
        assertEquals(Map.of(Enchantments.EFFICIENCY, 5, Enchantments.SHARPNESS, 6), EnchantmentHelper.m_44831_(result(menu)));
        assertEquals("Selected: Sharpness", selectLabel());
        client.screen.click(LEFT + 10, TOP + 170);
        assertEquals(6, EnchantmentHelper.m_44831_(result(menu)).get(Enchantments.EFFICIENCY));

        put(menu, pickaxe(Map.of(Enchantments.f_44987_, 2, Enchantments.EFFICIENCY, 3)), new ItemStack(Items.f_42517_));
        // The select action also works for extraction: with two enchantments it returns true and
        // switches the book output from Efficiency to Fortune.
        assertTrue(menu.m_6366_(player, 100));
        assertEquals(Map.of(Enchantments.f_44987_, 2), EnchantmentHelper.m_44831_(result(menu)));
        assertEquals("Selected: Fortune", selectLabel());

        // One rune candidate leaves nothing to cycle to; a plain anvil cycles nothing.
        put(menu, book(Enchantments.EFFICIENCY, 5), rune(1, true));
        // With a single rune candidate the action returns false and selectLabel finds the button
        // hidden.
        assertFalse(menu.m_6366_(player, 100));
        assertNull(selectLabel());
        put(open(Blocks.ANVIL, AnvilMenu.class), both, rune(1, true));
        assertFalse(player.f_36096_.m_6366_(player, 100));
    }

    @Test
    void combiningOnAnObsidianAnvilKeepsLevelsAboveTheMaximumUpToFiveOver() {
        final var menu = put(open(ObsidianAnvil.ANVIL.get(), AnvilMenu.class), book(Enchantments.EFFICIENCY, 7), book(Enchantments.EFFICIENCY, 5));
        assertEquals(Map.of(Enchantments.EFFICIENCY, 7), EnchantmentHelper.m_44831_(result(menu)));
        put(menu, book(Enchantments.EFFICIENCY, 12), book(Enchantments.f_44987_, 1));
        assertEquals(Map.of(Enchantments.EFFICIENCY, 10, Enchantments.f_44987_, 1), EnchantmentHelper.m_44831_(result(menu)));

        put(open(Blocks.ANVIL, AnvilMenu.class), book(Enchantments.EFFICIENCY, 7), book(Enchantments.EFFICIENCY, 5));
        assertEquals(Map.of(Enchantments.EFFICIENCY, 5), EnchantmentHelper.m_44831_(result((AnvilMenu) player.f_36096_)));
    }

    @Test
    void theAnvilAndEveryRuneAreInTheCreativeTabs() {
        final var functional = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("functional_blocks")).displayItems();
        assertTrue(functional.stream().anyMatch(s -> s.m_41720_() == ObsidianAnvil.ANVIL_ITEM.get()));
        final var ingredients = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("ingredients")).displayItems();
        // Exactly ten stacks of the ingredients tab are runes.
        assertEquals(10, ingredients.stream().filter(s -> s.m_41720_() instanceof RuneItem).count());
        assertEquals(List.of("Tier 3", "Charged: raises an enchantment one level past its maximum on an obsidian anvil"),
                rune(3, true).m_41651_(player, TooltipFlag.f_256752_).subList(1, 3).stream().map(Component::getString).toList());
    }

    @Test
    void aRuneOnAFocusedTableKeepsItsChargeOfferAndHidesTheFocusButtons() {
        final var menu = open(Blocks.ENCHANTING_TABLE, EnchantmentMenu.class);
        assertTrue(menu.m_6366_(player, 111));
        menu.f_39449_.m_6836_(0, rune(1, false));
        assertArrayEquals(new int[] {20, 0, 0}, menu.f_39446_);
        assertFalse(menu.m_6366_(player, 112));
        assertEquals(1, ((FocusMenuAccess) menu).enchantfocus$getMode());
        render();
        assertTrue(((AbstractContainerScreen<?>) client.screen).renderables().stream().noneMatch(b -> b.f_93624_));

        player.f_36078_ = 20;
        // 20 levels is exactly the cost, so the charge goes through.
        assertTrue(menu.m_6366_(player, 0));
        menu.f_39449_.m_6836_(0, new ItemStack(Items.f_42517_));
        // Each offered enchantment is looked up by its stored id in a copy of the registry's
        // values and must be in the DIGGER category, so the focus chosen earlier still shapes
        // offers once the rune is gone.
        for (var offer = 0; offer < 3; offer++)
            assertEquals(EnchantmentCategory.DIGGER, List.copyOf(BuiltInRegistries.ENCHANTMENT.getValues()).get(menu.f_39447_[offer]).f_44672_);
    }
}
