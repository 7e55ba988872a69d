/*
 * Tests the chunk anchor end to end against a booted overworld, its first player and the client.
 * It covers placement from a tagged, named stack, switching by hand and by redstone, and
 * forced-chunk tickets held through ForgeChunkManager. It also covers the inspect menu and screen
 * with its upgrade, charge, show and pin buttons, the outlines drawn by ClientChunkHighlight, and
 * what picking, saving, breaking and tooltips keep. The helpers carry the common steps: use clicks
 * a block with a given main-hand stack, power sets the block above an anchor, forced reads one
 * anchor's ticketed chunks, and inspect opens the screen with a sneaking empty-hand use. Screen
 * clicks add panel offsets to LEFT and TOP.
 */
package de.obnevio.chunkanchor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.world.ForgeChunkManager;

class ChunkAnchorTest {
    /** Chunk (0, 0); the player stands at the origin, within reach of every anchor here. */
    private static final BlockPos POS = new BlockPos(2, 0, 3);
    /** Chunk (-1, 0). */
    private static final BlockPos WEST = new BlockPos(-3, 0, 2);
    /** Chunk (0, -1), only pinned. */
    private static final BlockPos PIN = new BlockPos(2, 0, -3);
    /** Where AnchorScreen's 224 x 230 panel sits in the 480 x 270 window. */
    private static final int LEFT = 128, TOP = 20;

    private final ServerLevel level = Main.boot().overworld();
    /**
     * Every use, message and inventory check goes through this one player of the level.
     */
    private final ServerPlayer player = (ServerPlayer) level.m_6907_().get(0);
    private final Minecraft client = Minecraft.m_91087_();

    private InteractionResult use(BlockPos pos, ItemStack held) {
        // The stack is put into the main hand first, so a placement consumes it and the test can
        // check that it ended empty.
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
    }

    private static ItemStack anchor(int tier, String name) {
        final var stack = new ItemStack(ChunkAnchorMod.ITEM.get());
        // Tier 0 writes no tag at all and name null leaves the stack unnamed. That is how tests
        // get the default tier 1 and the block's own name.
        if (tier > 0) stack.m_41698_("BlockEntityTag").m_128405_("Tier", tier);
        if (name != null) stack.m_41714_(Component.m_237113_(name));
        return stack;
    }

    private void power(BlockPos anchor, boolean on) {
        // The block directly above the anchor is set to REDSTONE_BLOCK or to f_50016_. Setting it
        // switches an anchor that is already placed.
        level.m_46597_(anchor.m_7918_(0, 1, 0), (on ? Blocks.REDSTONE_BLOCK : Blocks.f_50016_).m_49966_());
    }

    private BlockState state(BlockPos pos) {
        return level.m_8055_(pos);
    }

    private AnchorBlockEntity entity(BlockPos pos) {
        return (AnchorBlockEntity) level.m_7702_(pos);
    }

    /** Chunks the anchor at pos keeps ticking. */
    private Set<Long> forced(BlockPos pos) {
        // The tickets map is keyed by owner position. Only the pair's second set is read here. The
        // world-load test shows that tickets forced with a last flag of false land in the first
        // set, which validateForcedChunks empties.
        final var tickets = ForgeChunkManager.tickets(level, "chunkanchor").get(pos);
        // With no entry the result is an empty set, so a broken or never-active anchor compares
        // equal to Set.of().
        return tickets == null ? Set.of() : Set.copyOf(tickets.getSecond());
    }

    private String lastMessage() {
        return player.messages().get(player.messages().size() - 1).getString();
    }

    private Level.Sound lastSound() {
        return level.sounds().get(level.sounds().size() - 1);
    }

    private AnchorScreen inspect(BlockPos pos) {
        // Sneaking stays on only for this one use, and the screen it opens is read from
        // client.screen.
        player.setShiftKeyDown(true);
        use(pos, ItemStack.f_41583_);
        player.setShiftKeyDown(false);
        return (AnchorScreen) client.screen;
    }

    private List<String> drawn(AnchorScreen screen) {
        final var graphics = new GuiGraphics();
        // Draws at mouse 0, 0 into a GuiGraphics whose drawn list records each text and item as a
        // string, which the tests match exactly.
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics.drawn();
    }

    private List<String> renderLevel() {
        final var buffers = client.m_91269_().m_110104_();
        // Clearing first makes the returned list hold only this frame's draws, so a box that has
        // gone stays absent.
        buffers.drawn().clear();
        client.renderLevel();
        return buffers.drawn();
    }

    /** The outline of the chunks from x0, z0 to x1, z1 (block bounds, end exclusive) as seen from the origin. */
    private static String box(int x0, int z0, int x1, int z1) {
        // The y range -64 to 320 comes from the level's bottom and top as
        // ClientChunkHighlight.render uses them. With the camera at the origin, the coordinates
        // are absolute.
        return "lines box " + (double) x0 + " -64.0 " + (double) z0 + " to " + (double) x1 + " 320.0 " + (double) z1;
    }

    @Test
    void placingFacesItTakesPowerAndNameAndTierFromTheStack() {
        // Powered before placing, so the anchor starts both POWERED and ACTIVE.
        power(POS, true);
        player.setFacing(Direction.EAST);
        // Tier 5 in the tag comes back as 2, the highest tier.
        final var stack = anchor(5, "Base");
        assertEquals(InteractionResult.CONSUME, use(POS, stack));
        assertTrue(stack.m_41619_());
        // A player facing EAST gets an anchor facing WEST, the opposite direction.
        assertEquals(Direction.WEST, state(POS).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertTrue(state(POS).m_61143_(AnchorBlock.POWERED) && state(POS).m_61143_(AnchorBlock.ACTIVE));
        assertEquals(2, entity(POS).getTier());
        assertEquals(2, state(POS).m_61143_(AnchorBlock.TIER));
        assertEquals("Base", entity(POS).m_7755_().getString());

        // An untagged, unnamed stack on an unpowered spot: tier 1, off, the block's own name.
        use(WEST, anchor(0, null));
        assertFalse(state(WEST).m_61143_(AnchorBlock.POWERED) || state(WEST).m_61143_(AnchorBlock.ACTIVE));
        assertEquals(1, entity(WEST).getTier());
        assertEquals("Chunk Anchor", entity(WEST).m_7755_().getString());
    }

    @Test
    void rightClickTogglesWithStatusSoundAndTickets() {
        use(POS, anchor(0, null));
        // An empty hand toggles the anchor rather than placing anything.
        use(POS, ItemStack.f_41583_);
        assertTrue(state(POS).m_61143_(AnchorBlock.ACTIVE));
        // The message gives the name, the state, the chunk, and the block span of the forced area.
        assertEquals("Chunk Anchor: on, chunk 0, 0; x 0 to 15, z 0 to 15", lastMessage());
        assertEquals(SoundEvents.f_12088_, lastSound().event());
        // Switching on plays pitch 0.6, and switching off plays pitch 0.5 with the same event.
        assertEquals(0.6F, lastSound().pitch());
        assertEquals(Set.of(ChunkPos.m_45589_(0, 0)), forced(POS));

        use(POS, ItemStack.f_41583_);
        assertFalse(state(POS).m_61143_(AnchorBlock.ACTIVE));
        assertEquals("Chunk Anchor: off, chunk 0, 0; x 0 to 15, z 0 to 15", lastMessage());
        assertEquals(0.5F, lastSound().pitch());
        assertEquals(Set.of(), forced(POS));
    }

    @Test
    void aPoweredAnchorRefusesAndTheClientOnlyReportsSuccess() {
        // Placed unpowered at tier 2, then powered, so redstone has switched it on.
        use(POS, anchor(2, null));
        power(POS, true);
        final var sounds = level.sounds().size();
        // The click is still consumed, but the anchor stays ACTIVE, no sound plays, and the
        // message says redstone controls it. The span -16 to 31 is three chunks, 48 blocks each
        // way.
        assertEquals(InteractionResult.CONSUME, use(POS, ItemStack.f_41583_));
        assertTrue(state(POS).m_61143_(AnchorBlock.ACTIVE));
        assertEquals("Chunk Anchor: controlled by redstone, chunk 0, 0; x -16 to 31, z -16 to 31", lastMessage());
        assertEquals(sounds, level.sounds().size());

        final var messages = player.messages().size();
        // Calling the block's m_6227_ with the client's level returns SUCCESS yet sends no
        // message.
        assertEquals(InteractionResult.SUCCESS, state(POS).m_60734_().m_6227_(state(POS), client.f_91073_, POS, player,
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, POS, false)));
        assertEquals(messages, player.messages().size());
    }

    @Test
    void redstoneSwitchesItAndComparatorLightAndPistonsSeeIt() {
        use(POS, anchor(0, null));
        power(POS, true);
        final var on = state(POS);
        assertTrue(on.m_61143_(AnchorBlock.ACTIVE) && on.m_61143_(AnchorBlock.POWERED));
        // When on, the block gives 15 from m_6782_ and light 5, and pistons are refused. When off,
        // both readings drop to 0.
        assertTrue(on.m_60734_().m_7278_(on));
        assertEquals(15, on.m_60734_().m_6782_(on, level, POS));
        assertEquals(5, on.getLightEmission(level, POS));
        assertEquals(PushReaction.BLOCK, on.getPistonPushReaction());

        power(POS, false);
        final var off = state(POS);
        assertFalse(off.m_61143_(AnchorBlock.ACTIVE) || off.m_61143_(AnchorBlock.POWERED));
        assertEquals(0, off.m_60734_().m_6782_(off, level, POS));
        assertEquals(0, off.getLightEmission(level, POS));
    }

    @Test
    void anActiveAnchorForcesItsAreaUntilOffOrRemoved() {
        power(POS, true);
        use(POS, anchor(2, null));
        // Tier 2 forces AnchorArea.chunks(POS, 2), the 3 x 3 square around the anchor's chunk.
        assertEquals(AnchorArea.chunks(POS, 2), forced(POS));
        assertEquals(9, forced(POS).size());
        power(POS, false);
        // Removing the power releases every ticket at once.
        assertEquals(Set.of(), forced(POS));

        use(POS, ItemStack.f_41583_);
        // Switching it back on by hand restores all nine tickets, even without power.
        assertEquals(9, forced(POS).size());
        assertTrue(player.breakBlock(POS));
        // Breaking the anchor leaves no entry for any owner.
        assertEquals(Map.of(), ForgeChunkManager.tickets(level, "chunkanchor"));
    }

    @Test
    void worldLoadDropsTicketsOfGoneOrOffAnchorsAndOutsideTheArea() {
        power(POS, true);
        // POS is powered, so it is active at tier 1. WEST is placed unpowered, so it is off. gone
        // has no anchor at all.
        use(POS, anchor(0, null));
        use(WEST, anchor(0, null));
        final var gone = new BlockPos(40, 0, 40);
        // These stale tickets are each wrong in one way: outside POS's area, forced with a last
        // flag of false, owned by an off anchor, or owned by a position with no anchor.
        ForgeChunkManager.forceChunk(level, "chunkanchor", POS, 5, 5, true, true);
        ForgeChunkManager.forceChunk(level, "chunkanchor", POS, 0, 0, true, false);
        ForgeChunkManager.forceChunk(level, "chunkanchor", WEST, -1, 0, true, true);
        ForgeChunkManager.forceChunk(level, "chunkanchor", gone, 2, 2, true, true);

        ForgeChunkManager.validateForcedChunks(level);
        final var tickets = ForgeChunkManager.tickets(level, "chunkanchor");
        assertEquals(Set.of(POS), tickets.keySet());
        // Only POS survives validation. Its first set is emptied, and its second set keeps just
        // its own chunk.
        assertEquals(Set.of(), Set.copyOf(tickets.get(POS).getFirst()));
        assertEquals(Set.of(ChunkPos.m_45589_(0, 0)), forced(POS));
    }

    @Test
    void sneakClickWithAnItemOpensTheInspectMenuAndScreen() {
        power(POS, true);
        use(POS, anchor(2, null));
        // Sneaking while holding an item opens both the server menu (player.f_36096_) and the
        // client screen.
        player.setShiftKeyDown(true);
        use(POS, new ItemStack(Items.f_42415_));
        final var screen = assertInstanceOf(AnchorScreen.class, client.screen);
        final var menu = assertInstanceOf(AnchorMenu.class, player.f_36096_);
        final var drawn = drawn(screen);
        assertTrue(drawn.contains("text Tier 2 at 12,26 #404040"), drawn::toString);
        assertTrue(drawn.contains("text Area: 3 x 3 chunks at 12,40 #404040"));
        assertTrue(drawn.contains("item 1 chunkanchor:charged_amethyst_shard at 174,26"));
        assertTrue(drawn.contains("item 1 minecraft:diamond at 194,26"));
        // The button order sets the indices used below: 0 upgrade (TOP + 59), 1 charge (TOP + 83),
        // 2 show (TOP + 107, left), 3 pin (TOP + 107, right). The menu's m_6366_ takes the same
        // ids.
        assertEquals(List.of("Highest tier", "Charge an amethyst shard", "Show area", "Pin area"),
                screen.renderables().stream().map(w -> w.message().getString()).toList());

        // Shift-click moves a stack from the inventory (menu slot 0 = inventory slot 9) to the hotbar.
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42415_, 3));
        // The three items move to inventory slot 0, and the call returns the moved stack.
        assertEquals(3, menu.m_7648_(player, 0).m_41613_());
        assertEquals(3, player.m_150109_().m_8020_(0).m_41613_());
        assertTrue(menu.m_7648_(player, 36).m_41619_());

        // A sneaking spectator with an item gets no menu.
        screen.m_7379_();
        player.spectator = true;
        use(POS, new ItemStack(Items.f_42415_));
        assertNull(client.screen);
    }

    @Test
    void chargeButtonTurnsAShardAndFiveLevelsIntoAChargedShard() {
        use(POS, anchor(0, null));
        // Six levels, with a single f_151049_ in slot 5.
        player.f_36078_ = 6;
        player.m_150109_().m_6836_(5, new ItemStack(Items.f_151049_));
        final var screen = inspect(POS);
        level.m_7654_().tick();
        screen.tick();
        // This is the charge button. It spends the shard and five levels: 6 - 5 leaves 1.
        screen.click(LEFT + 13, TOP + 83);
        assertEquals(1, AnchorUpgrades.count(player, ChunkAnchorMod.CHARGED_SHARD.get()));
        assertEquals(0, AnchorUpgrades.count(player, Items.f_151049_));
        assertEquals(1, player.f_36078_);
        assertEquals(SoundEvents.f_144243_, lastSound().event());
        assertEquals(1.2F, lastSound().pitch());
    }

    @Test
    void chargeIsRefusedWithoutShardLevelsOrRoom() {
        use(POS, anchor(0, null));
        inspect(POS);
        final var menu = (AnchorMenu) player.f_36096_;
        player.f_36078_ = 30;
        // Without a shard, even 30 levels are refused.
        assertFalse(menu.m_6366_(player, 1));

        player.m_150109_().m_6836_(0, new ItemStack(Items.f_151049_));
        player.f_36078_ = 4;
        // A shard with 4 levels, one short of the cost of 5, is refused.
        assertFalse(menu.m_6366_(player, 1));

        player.f_36078_ = 30;
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_151049_, 2));
        // Slots 1 to 35 are full, and slot 0 still keeps one of its two shards. That leaves no
        // room for the charged shard, so nothing is taken.
        for (var i = 1; i < 36; i++) player.m_150109_().m_6836_(i, new ItemStack(Items.f_42415_, 64));
        assertFalse(menu.m_6366_(player, 1));
        assertEquals(30, player.f_36078_);
        assertEquals(0, AnchorUpgrades.count(player, ChunkAnchorMod.CHARGED_SHARD.get()));
    }

    @Test
    void upgradeButtonTakesAChargedShardAndADiamondForTier2() {
        power(POS, true);
        use(POS, anchor(0, null));
        final var screen = inspect(POS);
        final var menu = (AnchorMenu) player.f_36096_;
        // Upgrading with nothing in the inventory is refused.
        assertFalse(menu.m_6366_(player, 0));

        player.m_150109_().m_6836_(3, new ItemStack(ChunkAnchorMod.CHARGED_SHARD.get(), 2));
        player.m_150109_().m_6836_(4, new ItemStack(Items.f_42415_, 2));
        level.m_7654_().tick();
        screen.tick();
        // One charged shard and one f_42415_ of the two are taken. Because the anchor is powered,
        // the tier-2 area is forced at once.
        screen.click(LEFT + 13, TOP + 59);
        assertEquals(2, entity(POS).getTier());
        assertEquals(2, state(POS).m_61143_(AnchorBlock.TIER));
        assertEquals(9, forced(POS).size());
        assertEquals(1, AnchorUpgrades.count(player, ChunkAnchorMod.CHARGED_SHARD.get()));
        assertEquals(1, AnchorUpgrades.count(player, Items.f_42415_));
        assertEquals(0.7F, lastSound().pitch());

        // At tier 2 it is refused, items or not.
        assertFalse(menu.m_6366_(player, 0));
        assertEquals(1, AnchorUpgrades.count(player, Items.f_42415_));
    }

    @Test
    void showButtonAndSwitchingOnByHandShowTheArea() {
        use(POS, anchor(0, null));
        use(POS, ItemStack.f_41583_);
        // Switching on by hand shows the anchor's 16 x 16 chunk.
        assertTrue(renderLevel().contains(box(0, 0, 16, 16)));

        power(WEST, true);
        use(WEST, anchor(2, null));
        // Switching on by redstone shows nothing. The box is chunk (-1, 0) widened by (tier - 1) *
        // 16 on every side, giving x -32 to 16 and z -16 to 32.
        assertFalse(renderLevel().contains(box(-32, -16, 16, 32)));
        final var screen = inspect(WEST);
        screen.tick();
        screen.click(LEFT + 13, TOP + 107);
        // The show button closes the screen and the area becomes visible.
        assertNull(client.screen);
        assertTrue(renderLevel().contains(box(-32, -16, 16, 32)));

        // An anchor that is off shows nothing: the button is greyed and the server refuses it.
        power(WEST, false);
        final var off = inspect(WEST);
        off.tick();
        // Button 2 is inactive when off, and the menu refuses id 2 as well.
        assertFalse(off.renderables().get(2).f_93623_);
        assertFalse(((AnchorMenu) player.f_36096_).m_6366_(player, 2));
    }

    @Test
    void pinKeepsTheAreaShownOnThisClientUntilPressedAgain() {
        power(PIN, true);
        use(PIN, anchor(0, null));
        final var screen = inspect(PIN);
        screen.tick();
        screen.click(LEFT + 117, TOP + 107);
        assertNull(client.screen);
        assertTrue(ClientChunkHighlight.pinnedAt(PIN));
        // Chunk (0, -1) gives x 0 to 16 and z -16 to 0.
        assertTrue(renderLevel().contains(box(0, -16, 16, 0)));

        // Still there, and still removable, after the anchor went off.
        power(PIN, false);
        final var again = inspect(PIN);
        again.tick();
        // A pinned area relabels button 3 even while the anchor is off, and pressing it removes
        // the pin.
        assertEquals("Unpin area", again.renderables().get(3).message().getString());
        again.click(LEFT + 117, TOP + 107);
        assertFalse(ClientChunkHighlight.pinnedAt(PIN));
        assertFalse(renderLevel().contains(box(0, -16, 16, 0)));
    }

    @Test
    void pickBlockBreakingTooltipAndSavingKeepNameAndTier() {
        use(POS, anchor(2, "Base"));
        // Picking the block gives a stack that carries the custom name and the tier under
        // BlockEntityTag.
        final var picked = state(POS).m_60734_().m_7397_(level, POS, state(POS));
        assertEquals("Base", picked.m_41786_().getString());
        assertEquals(2, picked.m_41783_().m_128469_("BlockEntityTag").m_128451_("Tier"));

        // The full save is kept so that it can be corrupted below. The update packet's tag alone
        // is enough to restore the tier and the name.
        final var saved = entity(POS).m_187482_();
        final var update = ((ClientboundBlockEntityDataPacket) entity(POS).m_58483_()).tag();
        final var loaded = new AnchorBlockEntity(POS, state(POS));
        loaded.m_142466_(update);
        assertEquals(2, loaded.getTier());
        assertEquals("Base", loaded.m_7755_().getString());

        assertTrue(player.breakBlock(POS));
        // The first ItemEntity in the level is taken as the drop.
        final var drop = level.entities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).m_32055_()).findFirst().orElseThrow();
        assertEquals(ChunkAnchorMod.ITEM.get(), drop.m_41720_());
        assertEquals("Base", drop.m_41786_().getString());
        assertEquals(2, drop.m_41783_().m_128469_("BlockEntityTag").m_128451_("Tier"));

        final var lines = drop.m_41651_(player, TooltipFlag.f_256752_);
        assertEquals("Tier 2: keeps 3 x 3 chunks loaded", lines.get(1).getString());
        assertEquals(List.of(ChatFormatting.GOLD), ((MutableComponent) lines.get(1)).formats());
        assertEquals(List.of("Right-click to switch on or off", "Sneak and right-click to inspect", "Redstone power switches it too"),
                lines.subList(2, 5).stream().map(Component::getString).toList());

        // A bad stored name is dropped and a missing tier reads as 1.
        saved.m_128359_("CustomName", "{broken");
        saved.m_128473_("Tier");
        loaded.m_142466_(saved);
        // An unparsable CustomName leaves m_7770_ null rather than failing the load.
        assertNull(loaded.m_7770_());
        assertEquals(1, loaded.getTier());
    }

    @Test
    void anchorAndChargedShardAreInTheFunctionalBlocksTab() {
        final var tab = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("functional_blocks"));
        final var items = tab.displayItems().stream().map(ItemStack::m_41720_).toList();
        assertTrue(items.contains(ChunkAnchorMod.ITEM.get()));
        assertTrue(items.contains(ChunkAnchorMod.CHARGED_SHARD.get()));
        // A display stack carries the default name, and the ingredients tab does not list the
        // anchor.
        assertTrue(tab.displayItems().stream().anyMatch(s -> s.m_41786_().getString().equals("Chunk Anchor")));
        final var ingredients = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("ingredients"));
        assertFalse(ingredients.displayItems().stream().anyMatch(s -> s.m_41720_() == ChunkAnchorMod.ITEM.get()));
    }
}
