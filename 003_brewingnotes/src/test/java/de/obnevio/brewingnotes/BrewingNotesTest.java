/*
 * Exercises the brewing-notes mod from both the server and the client side. It covers custom
 * potions brewed in a stand and their effects on break speed, step sounds, armor, size and
 * teleporting home, as well as the remembered nether portal. It also covers recipes learned from
 * brewed bottles, the stand's recipe book, the handbook and the untinted item models. Each test
 * instance holds one booted server with its overworld, player and client, and drinking means
 * holding the stack and running 32 ticks. Screens are rendered before every click because buttons
 * exist only after a frame has drawn them.
 */
package de.obnevio.brewingnotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import de.obnevio.brewingnotes.client.PotionHandbookScreen;
import de.obnevio.brewingnotes.client.UntintedPotionModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.VanillaGameEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

class BrewingNotesTest {
    /**
     * The one stand position shared by stand(), open() and the recipe-book clicks.
     */
    private static final BlockPos STAND = new BlockPos(3, 64, 3);

    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = server.player();
    private final Minecraft client = Minecraft.m_91087_();

    private static ItemStack potion(Item item, Potion potion) {
        // The container item is left open, so tests can compare a drinkable bottle with other
        // containers holding the same potion.
        return PotionUtils.m_43549_(new ItemStack(item), potion);
    }

    private static ItemStack drinkable(Potion potion) {
        return potion(Items.f_42589_, potion);
    }

    private void ticks(int count) {
        for (var i = 0; i < count; i++) server.tick();
    }

    /** Drinks the stack; what the hand holds afterwards. */
    private ItemStack drink(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.useItem(InteractionHand.MAIN_HAND);
        // Returns the main hand after the use, which tests check for a used-up or kept potion.
        ticks(32);
        return player.m_21205_();
    }

    /** The player as a save and load bring it back. */
    private ServerPlayer reloaded() {
        final var loaded = new ServerPlayer(level);
        // Round-trips the save tag through a new ServerPlayer, so persistent data can be compared
        // after a reload.
        loaded.load(player.save(new CompoundTag()));
        return loaded;
    }

    private String lastMessage() {
        // Throws IndexOutOfBoundsException if the player has no messages yet.
        return player.messages().get(player.messages().size() - 1).getString();
    }

    /** A stand with three water bottles and fuel. */
    private BrewingStandBlockEntity stand() {
        level.m_46597_(STAND, Blocks.BREWING_STAND.m_49966_());
        final var stand = (BrewingStandBlockEntity) level.m_7702_(STAND);
        // Slots 0 to 2 get water from BrewCatalog and slot 4 gets Items.f_42593_. Slot 3 stays
        // empty for the ingredient each test adds.
        for (var i = 0; i < 3; i++) stand.m_6836_(i, BrewCatalog.water());
        stand.m_6836_(4, new ItemStack(Items.f_42593_));
        return stand;
    }

    private static List<String> render(Screen screen) {
        final var graphics = new GuiGraphics();
        // Draws one frame with the mouse at (0, 0). drawn() then lists what the frame drew as
        // strings.
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics.drawn();
    }

    /** A click after the frame that shows the buttons. */
    private static void click(Screen screen, int x, int y) {
        render(screen);
        screen.click(x, y);
    }

    private boolean drawn(Screen screen, String text) {
        // A prefix match: "Miner's Haste 1 / 8:00" matches any drawn text line that starts with
        // it.
        return render(screen).stream().anyMatch(line -> line.startsWith("text " + text));
    }

    @Test
    void customPotionsBrewInAStandAndFillTheCatalog() {
        final var stand = stand();
        // Each ingredient gets 401 ticks so its step finishes before the next goes in. After the
        // third, slot 2 must hold MINER.
        for (var ingredient : List.of(Items.f_42588_, Items.f_42416_, Items.f_42677_)) {
            stand.m_6836_(3, new ItemStack(ingredient));
            ticks(401);
        }
        assertEquals(MinersPotion.MINER.get(), PotionUtils.m_43579_(stand.m_8020_(2)));
        // Maps each catalog recipe's key to its ingredients. route looks a potion up by the key of
        // its drinkable bottle; a potion without a catalog entry, such as Potions.f_43599_, yields
        // null.
        final var routes = BrewCatalog.all().stream().collect(Collectors.toMap(BrewCatalog.Recipe::key, BrewCatalog.Recipe::ingredients));
        final Function<Potion, List<Item>> route = potion -> routes.get(BrewCatalog.key(drinkable(potion)));
        assertEquals(List.of(Items.f_42588_, Items.f_42584_, Items.f_151049_), route.apply(HomewardPotion.HOMEWARD.get()));
        assertEquals(List.of(Items.f_42588_, Items.f_42648_, Items.f_41953_), route.apply(SmallPotion.TINY.get()));
        assertEquals(List.of(Items.f_42588_, Items.f_42648_, Items.f_41870_), route.apply(LightfootPotion.POTION.get()));
        assertEquals(List.of(Items.f_42588_, Items.f_42586_, Items.f_42416_), route.apply(RenewalPotion.RENEWAL.get()));
        assertNull(route.apply(Potions.f_43599_));
    }

    @Test
    void customChainsGoOnOnlyInDrinkableBottles() {
        final ItemStack pearl = new ItemStack(Items.f_42584_), shard = new ItemStack(Items.f_151049_);
        // Each custom step must be accepted on a drinkable bottle and refused for the same potion
        // in Items.f_42736_ or f_42739_ containers.
        assertTrue(PotionBrewing.m_43508_(drinkable(Potions.f_43602_), pearl));
        assertFalse(PotionBrewing.m_43508_(potion(Items.f_42736_, Potions.f_43602_), pearl));
        assertTrue(PotionBrewing.m_43508_(drinkable(HomewardPotion.ENDER_INFUSION.get()), shard));
        assertFalse(PotionBrewing.m_43508_(potion(Items.f_42739_, HomewardPotion.ENDER_INFUSION.get()), shard));
        for (var ingredient : List.of(Items.f_41953_, Items.f_41870_)) {
            assertTrue(PotionBrewing.m_43508_(drinkable(Potions.f_43607_), new ItemStack(ingredient)));
            assertFalse(PotionBrewing.m_43508_(potion(Items.f_42736_, Potions.f_43607_), new ItemStack(ingredient)));
        }
        assertFalse(PotionBrewing.m_43508_(potion(Items.f_42736_, Potions.f_43587_), new ItemStack(Items.f_42416_)));
    }

    private float breakSpeed(float speed) {
        // Posts a break-speed event starting at speed and returns the speed after all listeners
        // have run.
        final var event = new PlayerEvent.BreakSpeed(player, speed);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewSpeed();
    }

    @Test
    void minersHasteBreaksAQuarterFaster() {
        // Without the potion the speed is unchanged. With it, 4 becomes 5 (a quarter more) and 0
        // stays 0.
        assertEquals(4f, breakSpeed(4f));
        drink(drinkable(MinersPotion.MINER.get()));
        assertEquals(5f, breakSpeed(4f));
        assertEquals(0f, breakSpeed(0f));
    }

    private static boolean heard(Entity cause, GameEvent event) {
        // Forge's post returns true when a listener cancelled the event, so heard is true only
        // when nothing suppressed it.
        return !MinecraftForge.EVENT_BUS.post(new VanillaGameEvent(cause, event));
    }

    @Test
    void lightfootSilencesTheDrinkersSteps() {
        assertTrue(heard(player, GameEvent.f_157785_));
        drink(drinkable(LightfootPotion.POTION.get()));
        // After drinking, the drinker's f_157785_ and f_157770_ events are cancelled. An item
        // entity's f_157785_ still passes, so only the drinker is silenced.
        assertFalse(heard(player, GameEvent.f_157785_));
        assertFalse(heard(player, GameEvent.f_157770_));
        assertTrue(heard(new ItemEntity(level, 0, 64, 0, ItemStack.f_41583_), GameEvent.f_157785_));
    }

    @Test
    void renewalGivesRegenerationAndArmorThatDoesNotStack() {
        // The first drink empties the hand. Two drinks in a row still give armor 4, not 8, so
        // renewal does not stack.
        assertTrue(drink(drinkable(RenewalPotion.RENEWAL.get())).m_41619_());
        drink(drinkable(RenewalPotion.RENEWAL.get()));
        assertTrue(player.m_21023_(MobEffects.f_19605_));
        assertEquals(4, player.m_21051_(Attributes.f_22284_).value());
        // Removing IRON_GUARD drops armor to 0, so all of the armor comes from that effect.
        player.m_21195_(RenewalPotion.IRON_GUARD.get());
        assertEquals(0, player.m_21051_(Attributes.f_22284_).value());
        drink(drinkable(RenewalPotion.RENEWAL.get()));
        // After 2400 ticks the effect has run out by itself and armor is back to 0.
        ticks(2400);
        assertFalse(player.m_21023_(RenewalPotion.IRON_GUARD.get()));
        assertEquals(0, player.m_21051_(Attributes.f_22284_).value());
    }

    @Test
    void tinyHalvesThePlayerUntilThereIsRoomToGrowBack() {
        player.m_6034_(0.5, 64, 0.5);
        drink(drinkable(SmallPotion.TINY.get()));
        // At (0.5, 64, 0.5), the value read through m_6972_(Pose.STANDING) halves from 1.8 to 0.9,
        // eye height becomes 0.81, and the box's f_82292_ is 64 + 0.9 = 64.9.
        assertEquals(0.9f, player.m_6972_(Pose.STANDING).f_20378_, 1e-6);
        assertEquals(0.81f, player.getStandingEyeHeight(Pose.STANDING, Player.f_36088_), 1e-6);
        assertEquals(64.9, player.m_20191_().f_82292_, 1e-6);
        final var saved = player.save(new CompoundTag());
        final var loaded = new ServerPlayer(level);
        loaded.load(saved);
        // A player loaded from the save is still small, so the state is part of saved data.
        assertTrue(ShrinkService.small(loaded));

        // With SMALL removed but f_50069_ at (0, 65, 0), the player is still small after 40 ticks
        // and gets the no-room message. Once that block is cleared, one tick restores 1.8.
        player.m_21195_(SmallPotion.SMALL.get());
        level.m_46597_(new BlockPos(0, 65, 0), Blocks.f_50069_.m_49966_());
        ticks(40);
        assertTrue(ShrinkService.small(player));
        assertEquals("Not enough room to grow back", lastMessage());
        level.m_46597_(new BlockPos(0, 65, 0), Blocks.f_50016_.m_49966_());
        ticks(1);
        assertEquals(1.8f, player.m_6972_(Pose.STANDING).f_20378_, 1e-6);

        player.m_7292_(new MobEffectInstance(SmallPotion.SMALL.get(), 100));
        // respawn with true keeps the small state, and respawn with false clears it.
        assertTrue(ShrinkService.small(server.respawn(player, true)));
        assertFalse(ShrinkService.small(server.respawn(player, false)));
    }

    @Test
    void homewardLeadsToTheBedOrTheSpawnAndIsKeptWhenNothingIsSafe() {
        player.m_6034_(500, 64, 500);
        final var homeward = drinkable(HomewardPotion.HOMEWARD.get());
        level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(0, 65, 0), Blocks.GLASS.m_49966_());
        player.m_7292_(new MobEffectInstance(SmallPotion.SMALL.get(), 100));
        // With SMALL active and f_50007_-style glass at (0, 65, 0), the potion is refused with a
        // message and the stack keeps its one bottle. With both removed, the bottle is used up and
        // the player lands at (0.5, 64, 0.5), above the f_50069_ at (0, 63, 0).
        assertEquals(1, drink(homeward).m_41613_());
        assertEquals("No safe place to return to", lastMessage());
        player.m_21195_(SmallPotion.SMALL.get());
        level.m_46597_(new BlockPos(0, 65, 0), Blocks.f_50016_.m_49966_());
        assertTrue(drink(homeward).m_41619_());
        assertEquals(new Vec3(0.5, 64, 0.5), player.m_20182_());
        // Exactly two f_11852_ sounds are recorded for the one trip.
        assertEquals(2, level.sounds().stream().filter(sound -> sound.event() == SoundEvents.f_11852_).count());

        // With this bed set as the respawn position, the player lands at (20.5, 65, 20.5), centred
        // one row above it.
        level.m_46597_(new BlockPos(20, 64, 20), Blocks.RED_BED.m_49966_());
        player.setRespawnPosition(Level.f_46428_, new BlockPos(20, 64, 20));
        drink(drinkable(HomewardPotion.HOMEWARD.get()));
        assertEquals(new Vec3(20.5, 65, 20.5), player.m_20182_());
        // The tooltip's second line, index 1, carries the description.
        assertEquals("Takes you home", drinkable(HomewardPotion.HOMEWARD.get()).m_41651_(player, TooltipFlag.f_256752_).get(1).getString());
    }

    @Test
    void theNetherPortalIsRememberedAndHomewardLeadsBackToIt() {
        final var nether = server.m_129880_(Level.f_46429_);
        // Three f_50142_ blocks stacked at (10, 70..72, 10) in the nether, plus f_50069_ at (9,
        // 69, 9).
        for (var y = 70; y < 73; y++) nether.m_46597_(new BlockPos(10, y, 10), Blocks.f_50142_.m_49966_());
        nether.m_46597_(new BlockPos(9, 69, 9), Blocks.f_50069_.m_49966_());
        final var memory = player.getPersistentData();
        // Touching the portal in the overworld stores nothing. Arriving in the nether through
        // m_264318_ records KEY at the stack's bottom block (10, 70, 10), even though the touch
        // was at y 72.
        player.handleInsidePortal(new BlockPos(10, 72, 10));
        assertTrue(memory.m_128431_().isEmpty());
        player.m_264318_(nether, 13.5, 71, 10.5, Set.of(), 0, 0);
        assertEquals(new BlockPos(10, 70, 10), BlockPos.m_122022_(memory.m_128469_(NetherPortalMemory.KEY).m_128454_("Position")));
        // After the memory is removed, touching the portal again records the same bottom block.
        memory.m_128473_(NetherPortalMemory.KEY);
        player.handleInsidePortal(new BlockPos(10, 72, 10));
        assertEquals(new BlockPos(10, 70, 10), BlockPos.m_122022_(memory.m_128469_(NetherPortalMemory.KEY).m_128454_("Position")));

        drink(drinkable(HomewardPotion.HOMEWARD.get()));
        // Homeward then lands at (9.5, 70, 9.5), on the f_50069_ beside the portal.
        assertEquals(new Vec3(9.5, 70, 9.5), player.m_20182_());
        // The memory must survive a death respawn and a save/load round trip unchanged.
        assertTrue(server.respawn(player, false).getPersistentData().m_128441_(NetherPortalMemory.KEY));
        assertEquals(memory, reloaded().getPersistentData());
    }

    private Screen open() {
        // Uses the top face of the block at STAND and returns whatever screen the client then
        // shows.
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82539_(STAND), Direction.UP, STAND, false));
        return client.screen;
    }

    @Test
    void brewedBottlesTeachTheirRecipeWhenShiftClickedOut() {
        final var stand = stand();
        stand.m_6836_(3, new ItemStack(Items.f_42588_));
        ticks(401);
        open();
        // One f_42588_ brew fills the three water slots, then slot 1 is swapped for an unbrewed
        // IRON_INFUSION bottle. After m_7648_ on slots 1 and 0, Discoveries holds only the key of
        // Potions.f_43602_'s drinkable bottle.
        stand.m_6836_(1, drinkable(MinersPotion.IRON_INFUSION.get()));
        player.f_36096_.m_7648_(player, 1);
        player.f_36096_.m_7648_(player, 0);
        final var known = player.getPersistentData().m_128469_(Discoveries.KEY);
        assertEquals(Set.of(BrewCatalog.key(drinkable(Potions.f_43602_))), known.m_128431_());
        // The learned set must survive a death respawn and a reload unchanged.
        assertTrue(server.respawn(player, false).getPersistentData().m_128469_(Discoveries.KEY).equals(known));
        assertEquals(known, reloaded().getPersistentData().m_128469_(Discoveries.KEY));
    }

    @Test
    void theRecipeBookQueuesEveryStepOfAKnownRecipe() {
        stand();
        // The only known recipe is MINER's, stored as a true flag under its key in Discoveries.
        final var miner = BrewCatalog.byKey(BrewCatalog.key(drinkable(MinersPotion.MINER.get())));
        final var known = new CompoundTag();
        known.m_128379_(miner.key(), true);
        player.getPersistentData().m_128365_(Discoveries.KEY, known);
        final var screen = open();
        assertTrue(drawn(screen, "Brewing Stand"));
        // Unknown recipes show as ???.
        assertTrue(drawn(screen, "???"));
        // (90, 42) opens the known entry. (235, 192) starts the queue, and (316, 192) returns the
        // three queued ingredients to the inventory.
        click(screen, 90, 42);
        assertTrue(drawn(screen, "Miner's Potion"));
        click(screen, 235, 192);
        // Without the ingredients, the start button only sends the refusal message.
        assertEquals("Cannot start this brew", lastMessage());
        final var inventory = player.m_150109_();
        for (var item : miner.ingredients()) inventory.m_36054_(new ItemStack(item));
        click(screen, 235, 192);
        assertTrue(inventory.f_35974_.stream().allMatch(ItemStack::m_41619_));
        assertTrue(drawn(screen, "Step 1 of 3"));
        click(screen, 316, 192);
        assertEquals(3, inventory.f_35974_.stream().filter(stack -> !stack.m_41619_()).count());
        // The stand's menu must refuse button id 99.
        assertFalse(player.f_36096_.m_6366_(player, 99));

        click(screen, 235, 192);
        // 1205 ticks run all three steps, after which slot 0 holds MINER.
        ticks(1205);
        final var stand = (BrewingStandBlockEntity) level.m_7702_(STAND);
        assertEquals(MinersPotion.MINER.get(), PotionUtils.m_43579_(stand.m_8020_(0)));
        for (var item : miner.ingredients()) inventory.m_36054_(new ItemStack(item));
        for (var i = 0; i < 3; i++) stand.m_6836_(i, BrewCatalog.water());
        click(screen, 235, 192);
        // A second queue is started and then the stand is replaced by f_50016_. The three queued
        // ingredients drop as item entities.
        level.m_46597_(STAND, Blocks.f_50016_.m_49966_());
        assertEquals(3, level.entities().stream().filter(ItemEntity.class::isInstance).count());
        for (var item : miner.ingredients()) inventory.m_36054_(new ItemStack(item));
        ticks(1);
        // With the stand gone, one tick passes and another start is tried. All three stacks must
        // stay in the inventory.
        click(screen, 235, 192);
        assertEquals(3, inventory.f_35974_.stream().filter(stack -> !stack.m_41619_()).count());
    }

    /** A click on the handbook's 512 x 256 canvas, drawn at 460 / 512 from (10, 20). */
    private static void press(Screen screen, double x, double y) {
        render(screen);
        // Maps canvas points to screen coordinates: (100, 133) becomes 10 + 100 x 460 / 512 =
        // 99.84 and 20 + 133 x 460 / 512 = 139.49.
        screen.m_6375_(10 + x * 460 / 512, 20 + y * 460 / 512, 0);
    }

    @Test
    void theHandbookOpensOnTheClientAndReadsTheCatalog() {
        final var book = PotionHandbook.BOOK.get();
        book.m_7203_(level, player, InteractionHand.MAIN_HAND);
        // Calling m_7203_ with the server level opens nothing. Only the client's level f_91073_
        // sets client.screen to the handbook.
        assertNull(client.screen);
        book.m_7203_(client.f_91073_, player, InteractionHand.MAIN_HAND);
        final var screen = assertInstanceOf(PotionHandbookScreen.class, client.screen);
        assertTrue(drawn(screen, "Choose a chapter"));
        // Two presses lead to the MINER entry with its effect line and description, and a third
        // shows the water step.
        press(screen, 100, 133);
        press(screen, 100, 78);
        assertTrue(drawn(screen, "Miner's Haste 1 / 8:00"));
        assertTrue(drawn(screen, "Mine blocks a quarter faster."));
        press(screen, 40, 73);
        assertTrue(drawn(screen, "Fill a bottle at any water."));
        // Each of the three presses adds one played sound.
        assertEquals(3, client.m_91106_().played().size());
    }

    @Test
    void customPotionsAreDrawnWithTheirOwnUntintedModels() {
        final var renderer = new ItemRenderer();
        final var model = renderer.getModel(drinkable(MinersPotion.MINER.get()), level, player, 0);
        final var quad = assertInstanceOf(UntintedPotionModel.class, model).getQuads(null, null, null, ModelData.EMPTY, null).get(0);
        // In Minecraft a tintIndex of -1 means the quad gets no tint. The first int of m_111303_,
        // read as a float, must equal -0.5 x 17 / 24 + 0.515625, about 0.161458.
        assertEquals(-1, quad.tintIndex());
        assertEquals(-0.5f * 17 / 24 + 0.515625f, Float.intBitsToFloat(quad.m_111303_()[0]), 1e-6);
        // The vanilla Potions.f_43602_ bottle does not get the untinted model.
        assertFalse(renderer.getModel(drinkable(Potions.f_43602_), level, player, 0) instanceof UntintedPotionModel);
    }
}
