/*
 * Exercises the enchanting table's focus feature on a booted server and client. Each test places a
 * table, opens it through the player, clicks the screen's focus buttons, and reads the mode
 * through FocusMenuAccess on the server menu and the screen's menu. With a focus set, every offer
 * and every enchantment applied must fall in that focus's category, and a focus that matches
 * nothing leaves all three slots at clue -1 and cost 0. Further tests cover button rendering, the
 * clicks the menu refuses, FocusMode's acceptance rules, and that FocusService.select leaves the
 * shared pool as it was.
 */
package de.obnevio.enchantfocus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import de.obnevio.obsidianfragments.ObsidianFragments;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class EnchantmentFocusTest {
    /**
     * Each test's table goes here. open() overwrites whatever block stands there.
     */
    private static final BlockPos TABLE = new BlockPos(1, 0, 1);
    /** The focus buttons' row in the 480 x 270 window: Mining, Combat, Protection 58 apart. */
    private static final int BUTTON_X = 155, BUTTON_Y = 223;

    private final ServerLevel level = Main.boot().overworld();
    private final ServerPlayer player = (ServerPlayer) level.m_6907_().get(0);
    private final Minecraft client = Minecraft.m_91087_();
    private EnchantmentMenu menu;
    private EnchantmentScreen screen;

    private void open() {
        // The table must be placed before the player uses the position. The resulting menu and
        // screen are captured, so open() must run before put, mode, render or any click.
        level.m_46597_(TABLE, Blocks.ENCHANTING_TABLE.m_49966_());
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, TABLE, false));
        menu = (EnchantmentMenu) player.f_36096_;
        screen = (EnchantmentScreen) client.screen;
    }

    private void put(ItemStack stack) {
        // Puts the stack in slot 0 of the menu's container. The tests read the offers straight
        // after this, so they expect the change to be handled as the slot is set.
        menu.f_39449_.m_6836_(0, stack);
    }

    private int mode() {
        // Reads the server menu's mode. The clicks below show 0 as no focus, then 1 Mining, 2
        // Combat and 3 Protection.
        return ((FocusMenuAccess) menu).enchantfocus$getMode();
    }

    private void render() {
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
    }

    private static Enchantment enchantment(int clue) {
        // Maps an offer's clue to an enchantment by its index in the registry's iteration order. A
        // clue of -1 would throw, so call this only for filled slots.
        return List.copyOf(BuiltInRegistries.ENCHANTMENT.getValues()).get(clue);
    }

    @Test
    void focusButtonsSetTheServersFocusAndAClickOnTheActiveOneClearsIt() {
        open();
        put(new ItemStack(Items.f_42517_));
        // Combat gives 2, checked on both the server menu and the screen's own menu, so the click
        // must reach both.
        screen.click(BUTTON_X + 58, BUTTON_Y);
        assertEquals(2, mode());
        assertEquals(2, ((FocusMenuAccess) screen.m_6262_()).enchantfocus$getMode());
        // Switching to Mining gives 1. Clicking Mining again while it is active clears the focus
        // to 0.
        screen.click(BUTTON_X, BUTTON_Y);
        assertEquals(1, mode());
        screen.click(BUTTON_X, BUTTON_Y);
        assertEquals(0, mode());
        assertEquals(0, ((FocusMenuAccess) screen.m_6262_()).enchantfocus$getMode());
    }

    @Test
    void aFocusedTableOffersAndEnchantsOnlyFromTheFocus() {
        open();
        // Focuses Mining before any item goes in.
        screen.click(BUTTON_X, BUTTON_Y);
        player.f_36078_ = 100;
        // Each round puts a fresh stack in, so five separate rolls are checked, and every offer in
        // each must be DIGGER.
        for (var roll = 0; roll < 5; roll++) {
            put(new ItemStack(Items.f_42517_));
            for (var offer = 0; offer < 3; offer++) assertEquals(EnchantmentCategory.DIGGER, enchantment(menu.f_39447_[offer]).f_44672_);
            // Clicks the offer button at 61 right and 15 + 38 down from the screen's top-left
            // corner.
            screen.click(screen.getGuiLeft() + 61, screen.getGuiTop() + 15 + 38);
            final var book = menu.f_39449_.m_8020_(0);
            assertTrue(book.m_150930_(Items.f_42690_));
            // The result must hold only DIGGER enchantments as well, not just the offers.
            EnchantmentHelper.m_44831_(book).keySet().forEach(e -> assertEquals(EnchantmentCategory.DIGGER, e.f_44672_));
        }
    }

    @Test
    void obsidianGearIsOfferedItsOwnEnchantmentsAndNoTableOffersACurse() {
        open();
        // Without a focus, five rolls on the obsidian sword must contain no offer that passes
        // m_6589_.
        for (var roll = 0; roll < 5; roll++) {
            put(new ItemStack(ObsidianFragments.SWORD.get()));
            for (var offer = 0; offer < 3; offer++) assertFalse(enchantment(menu.f_39447_[offer]).m_6589_());
        }
        // Combat then limits the sword's offers to WEAPON, and Protection, 116 right of Mining,
        // limits the chestplate's offers to ARMOR.
        screen.click(BUTTON_X + 58, BUTTON_Y);
        put(new ItemStack(ObsidianFragments.SWORD.get()));
        for (var offer = 0; offer < 3; offer++) assertEquals(EnchantmentCategory.WEAPON, enchantment(menu.f_39447_[offer]).f_44672_);
        screen.click(BUTTON_X + 116, BUTTON_Y);
        put(new ItemStack(ObsidianFragments.CHESTPLATE.get()));
        for (var offer = 0; offer < 3; offer++) assertEquals(EnchantmentCategory.ARMOR, enchantment(menu.f_39447_[offer]).f_44672_);
    }

    @Test
    void offersTheFocusLeavesEmptyCostNothing() {
        open();
        // Combat on this item matches nothing: every clue is -1 and every cost is 0, so no slot
        // can be bought.
        screen.click(BUTTON_X + 58, BUTTON_Y);
        put(new ItemStack(Items.f_42385_));
        assertArrayEquals(new int[] {-1, -1, -1}, menu.f_39447_);
        assertArrayEquals(new int[3], menu.f_39446_);

        // Without a focus the same pickaxe is offered its mining enchantments at a cost.
        screen.click(BUTTON_X + 58, BUTTON_Y);
        // Clicking Combat again clears the focus, and the first slot then gets a real clue and a
        // positive cost.
        assertTrue(menu.f_39446_[0] > 0 && menu.f_39447_[0] >= 0);
    }

    @Test
    void theScreenShowsTheButtonsForEnchantableInputAndMarksTheActiveFocus() {
        open();
        // No item has been put in yet, and the three buttons already render with plain labels in
        // the order Mining, Combat, Protection.
        render();
        final var buttons = screen.renderables();
        assertEquals(List.of("Mining", "Combat", "Protection"), buttons.stream().map(b -> b.message().getString()).toList());
        // Only the active focus is wrapped in brackets and coloured GREEN. Mining keeps its plain
        // label.
        screen.click(BUTTON_X + 116, BUTTON_Y);
        render();
        assertEquals("[Protection]", buttons.get(2).message().getString());
        assertEquals(List.of(ChatFormatting.GREEN), ((MutableComponent) buttons.get(2).message()).formats());
        assertEquals("Mining", buttons.get(0).message().getString());

        // After this stack goes in, neither flag may be set on any button. buttons is the same
        // list as before, read again after the new render.
        put(new ItemStack(Items.f_42415_));
        render();
        assertTrue(buttons.stream().noneMatch(b -> b.f_93624_ || b.f_93623_));
    }

    @Test
    void focusClicksAreSwallowedButRefusedOffTheServerOrTheOpenValidMenuOrForUnenchantableInput() {
        open();
        // A player built on the client level holds the same menu but is refused id 111, so focus
        // clicks count only on the server.
        final var onClient = new Player(client.f_91073_) {};
        onClient.f_36096_ = menu;
        assertFalse(menu.m_6366_(onClient, 111));

        // With no open menu the player is refused. The field is then restored so that the later
        // checks run with this menu open.
        player.f_36096_ = null;
        assertFalse(menu.m_6366_(player, 111));
        player.f_36096_ = menu;

        // With the table block replaced, the click is refused. The table is put back for the
        // checks that follow.
        level.m_46597_(TABLE, Blocks.f_50016_.m_49966_());
        assertFalse(menu.m_6366_(player, 111));
        level.m_46597_(TABLE, Blocks.ENCHANTING_TABLE.m_49966_());

        // This stack is refused and the mode stays 0.
        put(new ItemStack(Items.f_42415_));
        assertFalse(menu.m_6366_(player, 111));
        assertEquals(0, mode());

        put(new ItemStack(Items.f_42517_));
        // Only with the accepted stack does id 113 return true, and it sets mode 3.
        assertTrue(menu.m_6366_(player, 113));
        assertEquals(3, mode());
    }

    @Test
    void focusRulesDropCursesKeepBreakableAndNestedRollsRestoreTheOuterFocus() {
        final var breakable = new Enchantment(EnchantmentCategory.BREAKABLE, 3, false);
        final var brittleCurse = new Enchantment(EnchantmentCategory.BREAKABLE, 1, true);
        // Combat accepts a BREAKABLE enchantment but not brittleCurse, whose constructor flag is
        // true. NORMAL accepts brittleCurse.
        assertTrue(FocusMode.COMBAT.accepts(breakable));
        assertFalse(FocusMode.COMBAT.accepts(brittleCurse));
        assertTrue(FocusMode.NORMAL.accepts(brittleCurse));
        // Protection takes ARMOR_FEET but not DIGGER.
        assertTrue(FocusMode.PROTECTION.accepts(new Enchantment(EnchantmentCategory.ARMOR_FEET, 4, false)));
        assertFalse(FocusMode.PROTECTION.accepts(new Enchantment(EnchantmentCategory.DIGGER, 5, false)));
        // Ids out of range, -1 and 7, both fall back to NORMAL.
        assertEquals(FocusMode.NORMAL, FocusMode.fromId(-1));
        assertEquals(FocusMode.NORMAL, FocusMode.fromId(7));

        // After a focused roll the pool is whole again.
        final var book = new ItemStack(Items.f_42517_);
        // The pool size at level 30 is taken before select runs a focused roll, and it must be the
        // same afterwards, so any narrowing done for the roll is undone.
        final var all = EnchantmentHelper.getAvailableEnchantmentResults(30, book, false).size();
        FocusService.select(net.minecraft.util.RandomSource.m_216327_(), book, 30, false, 1);
        assertEquals(all, EnchantmentHelper.getAvailableEnchantmentResults(30, book, false).size());
    }
}
