/*
 * Tests the request board from end to end on a booted server. They cover placing and breaking its
 * seven-part block, its menu and screen, and accepting, cancelling, swapping and delivering
 * offers. They also cover offers by day, tier and theme, grouped ingredients, the forced chain
 * step, the board's display, reputation discounts on trades, one board per village, and the
 * delivery crate. Each test places the board at P with use, opens it through part 4 and presses
 * menu buttons by id through click.
 */
package dev.steve97.villagerequests;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

class VillageRequestsTest {
    /** The anchor; the player looks north, so the board faces south and runs west. */
    private static final BlockPos P = new BlockPos(4, 64, 4);

    /**
     * JUnit makes a new instance for each test by default, so these fields and the constructor set
     * up the world again every time.
     */
    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = server.player();

    VillageRequestsTest() {
        // A stone floor from -8 to 8 on x and z at y 63 lies under P and every board part; part 6
        // reaches x 1.
        for (var x = -8; x <= 8; x++) for (var z = -8; z <= 8; z++) level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
        player.m_6034_(4, 64, 2);
    }

    /**
     * Puts held in the main hand and uses it on the top face of the block at pos; the board and
     * the crate are both placed and opened this way.
     */
    private void use(BlockPos pos, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82539_(pos), Direction.UP, pos, false));
    }

    private RequestEntity board() {
        // Only part 0, the block at P, carries a block entity, as the first test checks, so the
        // cast is made at P.
        use(P, new ItemStack(VillageRequests.BOARD_ITEM.get()));
        return (RequestEntity) level.m_7702_(P);
    }

    private RequestMenu open(RequestEntity board) {
        // Opening through part 4 rather than the anchor shows that using any part reaches the
        // menu.
        use(RequestBlock.partPos(P, Direction.SOUTH, 4), ItemStack.f_41583_);
        return (RequestMenu) player.f_36096_;
    }

    private boolean click(int button) {
        // Returns whether the open container took the button; in these tests 1 and 2 select an
        // offer, 10 accepts, 11 cancels, 12 delivers and 13 swaps.
        return player.f_36096_.m_6366_(player, button);
    }

    @Test
    void boardAssemblesSevenPartsAndBreaksAsOne() {
        // This blocks the spot of part 6, three blocks west of P (asserted below), so the whole
        // placement is refused and P stays empty.
        level.m_46597_(new BlockPos(1, 64, 4), Blocks.f_50069_.m_49966_());
        use(P, new ItemStack(VillageRequests.BOARD_ITEM.get()));
        assertTrue(level.m_8055_(P).m_60795_(), "part 6 would stand in stone");
        level.m_46597_(new BlockPos(1, 64, 4), Blocks.f_50016_.m_49966_());
        final var board = board();
        for (var i = 0; i < 7; i++) {
            final BlockState s = level.m_8055_(RequestBlock.partPos(P, Direction.SOUTH, i));
            assertEquals(i, s.m_61143_(RequestBlock.PART));
            assertEquals(i == 0, level.m_7702_(RequestBlock.partPos(P, Direction.SOUTH, i)) != null);
        }
        assertEquals(new BlockPos(1, 64, 4), RequestBlock.partPos(P, Direction.SOUTH, 6));
        assertEquals(PushReaction.BLOCK, level.m_8055_(P).getPistonPushReaction());
        // 64 items in slot 0 give the contents a drop to check, and part 5 then reports a value
        // above zero.
        board.m_6836_(0, new ItemStack(Items.f_42406_, 64));
        final var part5 = RequestBlock.partPos(P, Direction.SOUTH, 5);
        assertTrue(level.m_8055_(part5).m_60734_().m_6782_(level.m_8055_(part5), level, part5) > 0);
        // Breaking part 5, not the anchor, must clear all seven positions.
        assertTrue(player.breakBlock(part5));
        for (var i = 0; i < 7; i++) assertTrue(level.m_8055_(RequestBlock.partPos(P, Direction.SOUTH, i)).m_60795_());
        // Drops are expected in this order: the stored stack, then a single board item for all
        // seven parts.
        final var drops = level.entities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
        assertEquals(List.of(Items.f_42406_, VillageRequests.BOARD_ITEM.get()), drops);
    }

    @Test
    void usingAnyPartOpensTheRequestScreen() {
        // Offer 0 is "lamps": torch and stick, neither in an ingredient group.
        RequestProgress.refresh(player).m_128385_("Offers", new int[] {3, 6, 7});
        final var menu = open(board());
        final var screen = (RequestScreen) Minecraft.m_91087_().screen;
        final var g = new GuiGraphics();
        screen.m_88315_(g, 260, 121, 0);
        final var name = net.minecraft.network.chat.Component.m_237115_("request.villagerequests." + RequestCatalog.get(menu.offer(0)).key() + ".name").getString();
        assertTrue(g.drawn().stream().anyMatch(l -> l.startsWith("text Reputation 0 (0% off trades)")), g.drawn().toString());
        assertTrue(g.drawn().stream().anyMatch(l -> l.startsWith("text " + name)));
        assertTrue(g.drawn().contains("text Inventory at 199,123 #404040"));
        // The mouse is on the supply cache's button: its tooltip names the items, e.g. 16 × Coal, 12 × Bread.
        assertTrue(g.drawn().stream().anyMatch(l -> l.matches("tooltip \\d+ \u00d7 [A-Z][A-Za-z ]+(, \\d+ \u00d7 [A-Z][A-Za-z ]+)* at 260,121")));
        assertTrue(menu.hasCrate());
        final var needs = new GuiGraphics();
        // With the mouse at (258, 100), over a needed item, the tooltip names that item.
        screen.m_88315_(needs, 258, 100, 0);
        assertTrue(needs.drawn().contains("tooltip Stick at 258,100"));
        // A click at (70, 100) picks offer 2 and one at (270, 125) picks reward 1.
        screen.click(70, 100);
        screen.click(270, 125);
        screen.tick();
        // A chosen button's label starts with "> ".
        final var marked = IntStream.range(0, 5).filter(i -> screen.renderables().get(i).message().getString().startsWith("> ")).boxed().toList();
        assertEquals(List.of(2, 4), marked, "offers 0-2 then rewards 0-1: offer 2 and reward 1 are chosen");
        // At (4, 64, 20) the player is 16 blocks from P, and the menu must then report that it is
        // no longer valid.
        player.m_6034_(4, 64, 20);
        assertFalse(menu.m_6875_(player));
    }

    @Test
    void offersFollowTheDayTierAndTheme() {
        // This is copied so that it keeps the day-0 values whatever the later refresh does.
        final var first = RequestProgress.refresh(player).m_128465_("Offers").clone();
        for (var i = 0; i < 3; i++) assertEquals(i, RequestCatalog.get(first[i]).size());
        assertArrayEquals(first, RequestCatalog.offers(player.m_20148_(), 0, 0, 0, 0, 0));
        // 24000 × 5 is the start of day 5; the refreshed offers must equal offers called with 5 as
        // the day.
        level.setDayTime(24000 * 5);
        assertArrayEquals(RequestCatalog.offers(player.m_20148_(), 5, 0, 0, 0, 0), RequestProgress.refresh(player).m_128465_("Offers"));
        assertEquals(0, RequestProgress.tier(player));
        final var advancements = server.m_129889_();
        // Awarding smelt_iron raises the tier from 0 to 1, and enter_the_nether raises it to 2.
        player.m_8960_().award(advancements.m_136041_(new ResourceLocation("story/smelt_iron")));
        assertEquals(1, RequestProgress.tier(player));
        player.m_8960_().award(advancements.m_136041_(new ResourceLocation("story/enter_the_nether")));
        assertEquals(2, RequestProgress.tier(player));
        // The biome at P sets the theme: the desert biome built with 2.0 gives 2, and the other,
        // built with 0.0 and true, gives 1.
        level.setBiome(Biomes.DESERT, new Biome(2.0F, false));
        assertEquals(2, RequestProgress.theme(level, P));
        level.setBiome(Biomes.f_48202_, new Biome(0.0F, true));
        assertEquals(1, RequestProgress.theme(level, P));
    }

    @Test
    void acceptCancelSwapAndDeliverThroughTheMenuButtons() {
        final var board = board();
        final var menu = open(board);
        final var offer = menu.offer(1);
        // Button 1 selects offer 1, and button 13 replaces it with another entry that must differ
        // and still have size 1.
        assertTrue(click(1));
        assertTrue(click(13));
        assertNotEquals(offer, menu.offer(1));
        assertEquals(1, RequestCatalog.get(menu.offer(1)).size());
        assertFalse(click(13), "one swap a day");
        assertTrue(click(2));
        // Accepting stores offer 2 as the player's request; a second accept fails while one is
        // held, and cancelling resets it to -1.
        assertTrue(click(10));
        assertEquals(menu.offer(2), RequestProgress.accepted(player));
        assertFalse(click(10));
        assertTrue(click(11));
        assertEquals(-1, RequestProgress.accepted(player));
        assertTrue(click(10));
        final var entry = RequestCatalog.get(menu.offer(2));
        assertFalse(click(12), "nothing delivered yet");
        var slot = 0;
        // Each need goes into its own slot in order, and stacks for needs in an ingredient group
        // are marked.
        for (var need : entry.needs()) {
            final var stack = need.m_41777_();
            if (RequestIngredients.group(entry, need) != null) stack.m_41698_("Marked");
            board.m_6836_(slot++, stack);
        }
        if (entry.needs().stream().anyMatch(n -> RequestIngredients.group(entry, n) != null)) {
            assertFalse(click(12), "marked stacks do not count for a group");
            // After the refusal the stacks are made plain again so that they count.
            for (var i = 0; i < slot; i++) board.m_8020_(i).m_41751_(null);
        }
        assertTrue(click(21));
        assertTrue(click(12));
        // A delivery empties the board, grants the entry's xp, puts the first supply item in
        // inventory slot 0, sends the thanks and raises reputation to 1.
        assertTrue(board.m_7983_());
        assertEquals(entry.xp(), player.experiencePoints);
        assertEquals(Delivery.supplies(entry).get(0).m_41720_(), player.m_150109_().m_8020_(0).m_41720_());
        assertEquals("The villagers thank you for your delivery!", player.messages().get(player.messages().size() - 1).getString());
        assertEquals(1, RequestProgress.reputation(player));
        // 4 is 1 << 2, the bit for slot 2.
        assertEquals(4, menu.doneMask());
        assertFalse(click(10), "a done slot cannot be accepted again today");
        assertArrayEquals(new int[] {menu.offer(0), menu.offer(1), menu.offer(2)}, board.displayedOffers());
    }

    @Test
    void groupedNeedsTakeAnyMemberOfTheTag() {
        final var roof = RequestCatalog.get(0);
        final var board = board();
        // Spruce planks fill the planks group need of entry 0, and consume uses both stacks up
        // exactly.
        board.m_6836_(0, new ItemStack(Items.SPRUCE_PLANKS, 48));
        board.m_6836_(1, new ItemStack(Items.f_42038_, 8));
        assertEquals("planks", RequestIngredients.label(roof, roof.needs().get(0)));
        assertFalse(RequestIngredients.matches(roof, roof.needs().get(0), ItemStack.f_41583_));
        assertTrue(Delivery.consume(board, roof));
        assertTrue(board.m_7983_());
        final var supper = RequestCatalog.get(1);
        // 12 and 15 items fall short of entry 1's needs, so consume returns false.
        board.m_6836_(0, new ItemStack(Items.f_42580_, 12));
        board.m_6836_(1, new ItemStack(Items.f_42619_, 15));
        assertFalse(Delivery.consume(board, supper));
        assertEquals(12, board.m_8020_(0).m_41613_(), "a short delivery takes nothing");
    }

    @Test
    void theChainStepIsForcedAndAdvancesOnlyInOrder() {
        // Accepted is set directly on the state tag before each finish, which skips the menu.
        final var stage = RequestProgress.state(player);
        final var offers = RequestProgress.refresh(player).m_128465_("Offers");
        assertEquals("chain_timber", RequestCatalog.get(offers[1]).key());
        stage.m_128405_("Accepted", offers[1]);
        // Finishing chain_timber moves ChainStage from 0 to 1; finishing it again keeps it at 1,
        // so only the step at the current stage advances it.
        RequestProgress.finish(player);
        assertEquals(1, stage.m_128451_("ChainStage"));
        stage.m_128405_("Accepted", offers[1]);
        RequestProgress.finish(player);
        assertEquals(1, stage.m_128451_("ChainStage"));
        assertEquals("chain_lights", RequestCatalog.get(RequestCatalog.offers(player.m_20148_(), 0, 0, 0, 0, 1)[0]).key());
    }

    @Test
    void theBoardShowsTheOwnersOffers() {
        final var board = board();
        open(board);
        final var shown = board.displayedOffers();
        assertArrayEquals(RequestProgress.refresh(player).m_128465_("Offers"), shown);
        // An array naming entry 99 is refused as a whole, and the shown offers stay as they were.
        board.displayOffers(new int[] {0, 1, 99});
        assertArrayEquals(shown, board.displayedOffers());
        final var renderer = Minecraft.m_91087_().m_91291_();
        renderer.drawn().clear();
        // NoticeRenderer records three draws for the board, the first with translate 2.0, 1.25,
        // -0.0625.
        new NoticeRenderer(null).m_6922_(board, 0, new com.mojang.blaze3d.vertex.PoseStack(), null, 0, 0);
        assertEquals(3, renderer.drawn().size());
        assertTrue(renderer.drawn().get(0).contains("translate 2.0,1.25,-0.0625"));
        assertArrayEquals(shown, board.m_5995_().m_128465_("DisplayOffers"));
        assertEquals(0x428FDB, RegisterColorHandlersEvent.Block.COLORS.get(VillageRequests.BOARD.get()).m_92566_(null, null, null, 0));
    }

    @Test
    void reputationDiscountsTradesWhileTheMenuIsOpen() {
        // Ten completed requests give 10% off: the first cost of 20 becomes 18 while the menu is
        // open, and returns to 20 on close.
        RequestProgress.state(player).m_128405_("Completed", 10);
        final var villager = new Villager(level);
        villager.m_6034_(5, 64, 2);
        level.m_7967_(villager);
        final var offer = new MerchantOffer(new ItemStack(Items.f_42616_, 20), new ItemStack(Items.f_42406_));
        villager.m_6616_().add(offer);
        villager.setTradingPlayer(player);
        final var menu = new MerchantMenu(7, villager.m_6616_());
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
        assertEquals(18, offer.m_45358_().m_41613_());
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(player, menu));
        assertEquals(20, offer.m_45358_().m_41613_());
        assertFalse(villager.getPersistentData().m_128441_("VillageRequestsActiveDiscount"));
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
        // Removing the villager and adding it again acts as a reload while the discount is still
        // applied.
        level.entities().remove(villager);
        level.m_7967_(villager);
        assertEquals(20, offer.m_45358_().m_41613_(), "a leftover discount is cleared when the villager loads");
        // percent steps up with completed requests: 4 gives 0, 5 gives 5, 19 gives 10 and 20 gives
        // 15; 15% off a cost of 1 reduces it by 0.
        assertEquals(List.of(0, 5, 10, 15), List.of(ReputationDiscounts.percent(4), ReputationDiscounts.percent(5), ReputationDiscounts.percent(19), ReputationDiscounts.percent(20)));
        assertEquals(0, ReputationDiscounts.reduction(1, 15));
    }

    @Test
    void eachVillageGetsOneBoard() {
        for (var x = -40; x <= 40; x++) for (var z = -40; z <= 40; z++) level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50440_.m_49966_());
        final var village = MappedRegistry.of(Registries.f_256944_).m_7745_(new ResourceLocation("village_plains"));
        // This registers a plains village start in chunk (0, 0), and the 200 ticks after it let
        // the server place its board.
        level.m_7726_().m_7131_(0, 0).m_6633_().put(village, new StructureStart(village, new BlockPos(0, 60, 0), new BlockPos(8, 70, 8)));
        for (var i = 0; i < 200; i++) server.tick();
        final var key = "structure:minecraft:village_plains:" + new ChunkPos(0, 0).m_45588_();
        // Saving and reloading before the check shows that the station record under this key
        // survives a save.
        level.m_8895_().saveAndReload();
        assertTrue(VillageStations.get(level).contains(key));
        final var boards = BlockPos.m_121940_(new BlockPos(-40, 64, -40), new BlockPos(40, 64, 40));
        var count = 0;
        for (var pos : boards) if (level.m_7702_(pos) instanceof RequestEntity) count++;
        assertEquals(1, count);
        // 1400 more ticks must not add a second board for the same village.
        for (var i = 0; i < 1400; i++) server.tick();
        count = 0;
        for (var pos : boards) if (level.m_7702_(pos) instanceof RequestEntity) count++;
        assertEquals(1, count);
        assertFalse(VillageStations.awayFromCenter(new BlockPos(0, 64, 0), new BlockPos(5, 64, 5), Direction.NORTH));
    }

    @Test
    void theCrateIsAChestAndProgressSurvivesDeath() {
        use(P, new ItemStack(VillageRequests.CRATE_ITEM.get()));
        use(P, ItemStack.f_41583_);
        assertInstanceOf(ChestMenu.class, player.f_36096_);
        RequestProgress.state(player).m_128405_("Completed", 3);
        assertEquals(3, RequestProgress.reputation(server.respawn(player, false)));
        final var tab = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(CreativeModeTabs.f_256791_.m_135782_()).displayItems();
        assertTrue(tab.stream().anyMatch(s -> s.m_41720_() == VillageRequests.CRATE_ITEM.get()));
        assertTrue(tab.stream().map(s -> s.m_41786_().getString()).toList().containsAll(List.of("Request Board", "Delivery Crate")));
    }
}
