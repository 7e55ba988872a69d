/*
 * Tests the rope ladder item, its anchor block and LadderService through a booted server and its
 * player. Each test starts with a block at WALL, a floor block four below ANCHOR and a single
 * ladder in the player's main hand. Clicks go through useItemOn, and time passes through server
 * ticks. A static Forge listener cancels every entity place event while refuse is set, which is
 * how tests make a placement fail.
 */
package de.obnevio.ropeladder;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;

class RopeLadderTest {
    /**
     * ANCHOR is derived from WALL with Direction.NORTH, which is the face the tests click to hang
     * the ladder.
     */
    private static final BlockPos WALL = new BlockPos(100, 70, 100), ANCHOR = WALL.m_121945_(Direction.NORTH);
    /**
     * Read by the listener on every place event. The constructor resets it so that a refusal set
     * in one test does not carry into the next.
     */
    private static boolean refuse;

    static {
        // Registered in a static block, so the listener is added once when the class loads rather
        // than once per test instance.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, BlockEvent.EntityPlaceEvent.class, e -> e.setCanceled(refuse));
    }

    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = server.player();

    RopeLadderTest() {
        refuse = false;
        level.m_46597_(WALL, Blocks.f_50069_.m_49966_());
        // This floor block four below the anchor leaves room for three segments, which is the
        // length the unrolling test expects after ten ticks.
        level.m_46597_(ANCHOR.m_6625_(4), Blocks.f_50069_.m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(RopeLadder.LADDER.get()));
    }

    private InteractionResult click(BlockPos pos, Direction face) {
        // Every click uses the hit vector Vec3.f_82478_ and only varies the face and the block
        // position.
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, face, pos, false));
    }

    private void ticks(int n) {
        for (var i = 0; i < n; ++i) server.tick();
    }

    private boolean extended() {
        return level.m_8055_(ANCHOR).m_61143_(RopeAnchorBlock.EXTENDED);
    }

    private String lastMessage() {
        // Returns the player's newest message; with no messages the list index is -1 and get
        // throws.
        return player.messages().get(player.messages().size() - 1).getString();
    }

    @Test
    void ladderPlacesAnAnchorThatUnrollsDownToTheFloor() {
        // Placing consumes the item and leaves the anchor extended with one segment. Ten ticks
        // later the ladder reaches length 3, stopping at the floor four blocks down.
        assertEquals(InteractionResult.CONSUME, click(WALL, Direction.NORTH));
        assertEquals(Direction.NORTH, level.m_8055_(ANCHOR).m_61143_(RopeAnchorBlock.FACING));
        assertTrue(extended());
        assertEquals(1, LadderService.length(level, ANCHOR));
        assertTrue(player.m_21205_().m_41619_());
        // The newest recorded call on f_10591_ must carry the ladder stack as its third argument.
        final var trigger = CriteriaTriggers.f_10591_.triggered.get(CriteriaTriggers.f_10591_.triggered.size() - 1);
        assertSame(RopeLadder.LADDER.get(), ((ItemStack) trigger[2]).m_41720_());
        assertEquals(SoundEvents.f_12023_, level.sounds().get(level.sounds().size() - 1).event());
        ticks(10);
        assertEquals(3, LadderService.length(level, ANCHOR));
    }

    @Test
    void unrollingStopsOnUnloadOrARefusedPlacement() {
        click(WALL, Direction.NORTH);
        // Posting a level unload stops the unrolling that the click started, so the length stays
        // at 1 after ten ticks.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        ticks(10);
        assertEquals(1, LadderService.length(level, ANCHOR));
        // Retracting and restarting recreates the one-segment start. With refuse set, the
        // placement of the next segment is cancelled and growth stops there too.
        LadderService.retract(level, ANCHOR);
        LadderService.startUnrolling(level, ANCHOR, player);
        refuse = true;
        ticks(10);
        assertEquals(1, LadderService.length(level, ANCHOR));
    }

    @Test
    void placingFailsWithoutRoomWallOrPermission() {
        // Each FAIL case covers one of the failure kinds the test name lists, and the setup is
        // restored after each before the next case.
        assertEquals(InteractionResult.FAIL, click(WALL, Direction.DOWN));
        level.m_46597_(WALL.m_121945_(Direction.EAST), Blocks.GLASS.m_49966_());
        assertEquals(InteractionResult.FAIL, click(WALL.m_121945_(Direction.EAST), Direction.NORTH));
        // The player is moved next to WALL at (100.5, 70, 99.5), and the click fails with the
        // player standing there.
        player.m_6034_(100.5, 70, 99.5);
        assertEquals(InteractionResult.FAIL, click(WALL, Direction.NORTH));
        player.m_6034_(0, 0, 0);
        // With f_35938_ false on m_150110_ the click fails. Once it is restored, setting refuse
        // cancels the place event, the anchor spot stays m_60795_ and the stack keeps its single
        // item.
        player.m_150110_().f_35938_ = false;
        assertEquals(InteractionResult.FAIL, click(WALL, Direction.NORTH));
        player.m_150110_().f_35938_ = true;
        refuse = true;
        assertEquals(InteractionResult.FAIL, click(WALL, Direction.NORTH));
        assertTrue(level.m_8055_(ANCHOR).m_60795_());
        assertEquals(1, player.m_21205_().m_41613_());
        refuse = false;
        // A click on top of the wall hangs the ladder over the edge the player faces.
        player.setFacing(Direction.NORTH);
        assertEquals(InteractionResult.CONSUME, click(WALL, Direction.UP));
        assertTrue(level.m_8055_(ANCHOR).m_60713_(RopeLadder.ANCHOR.get()));
    }

    @Test
    void anchorTogglesTheLadderUnlessItIsBlocked() {
        click(WALL, Direction.NORTH);
        ticks(10);
        // Clicking the anchor toggles the ladder. Rolling up clears every segment and plays a
        // sound at pitch 0.8, and rolling down extends again at pitch 1.1.
        assertEquals(InteractionResult.CONSUME, click(ANCHOR, Direction.NORTH));
        assertFalse(extended());
        assertEquals(0, LadderService.length(level, ANCHOR));
        assertEquals(0.8f, level.sounds().get(level.sounds().size() - 1).pitch());
        click(ANCHOR, Direction.NORTH);
        assertTrue(extended());
        assertEquals(1.1f, level.sounds().get(level.sounds().size() - 1).pitch());
        click(ANCHOR, Direction.NORTH);
        // The previous click rolled the ladder up. A block placed right under the anchor then
        // blocks unrolling, so it stays retracted and the player is told why.
        level.m_46597_(ANCHOR.m_7495_(), Blocks.f_50069_.m_49966_());
        click(ANCHOR, Direction.NORTH);
        assertFalse(extended());
        assertEquals("The ladder cannot unroll here", lastMessage());
    }

    @Test
    void anAnchorOutsideTheWorldBorderDoesNotToggle() {
        click(WALL, Direction.NORTH);
        // After the world border's set(0, 0, 100), clicking the anchor returns FAIL and the ladder
        // stays extended.
        level.m_6857_().set(0, 0, 100);
        assertEquals(InteractionResult.FAIL, click(ANCHOR, Direction.NORTH));
        assertTrue(extended());
    }

    @Test
    void noPartBreaksWhileSomeoneClimbs() {
        click(WALL, Direction.NORTH);
        ticks(10);
        // At y 67 the player stands among the segments, so breaking the segment two below the
        // anchor is refused with a message, and the toggle click leaves the ladder extended.
        player.m_6034_(100.5, 67, 99.5);
        assertFalse(player.breakBlock(ANCHOR.m_6625_(2)));
        assertEquals("Someone is climbing the ladder", lastMessage());
        click(ANCHOR, Direction.NORTH);
        assertTrue(extended());
        // A spectator does not count as occupying the ladder.
        player.spectator = true;
        assertFalse(LadderService.occupied(level, ANCHOR));
        player.spectator = false;
        // With f_35935_ set, breaking the second segment succeeds. The third segment, now cut off,
        // is removed on the next tick, leaving length 1.
        player.m_150110_().f_35935_ = true;
        assertTrue(player.breakBlock(ANCHOR.m_6625_(2)));
        // The segment left hanging below goes on the next tick.
        ticks(1);
        assertTrue(level.m_8055_(ANCHOR.m_6625_(3)).m_60795_());
        assertEquals(1, LadderService.length(level, ANCHOR));
    }

    @Test
    void losingTheWallDropsTheAnchorAndClearsTheRope() {
        click(WALL, Direction.NORTH);
        ticks(10);
        // Clearing WALL and ticking once removes the anchor and all three segments, and a ladder
        // item entity appears in the level.
        level.m_46597_(WALL, Blocks.f_50016_.m_49966_());
        ticks(1);
        assertTrue(level.m_8055_(ANCHOR).m_60795_());
        for (var y = 1; y <= 3; ++y) assertTrue(level.m_8055_(ANCHOR.m_6625_(y)).m_60795_());
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof ItemEntity item && item.m_32055_().m_41720_() == RopeLadder.LADDER.get()));
    }

    @Test
    void itemShowsInTheTabAndTooltipAndPickBlockGivesIt() {
        // The ladder must appear in the tools_and_utilities tab, and its tooltip's second line
        // must be the usage hint. Calling m_7397_ on a segment must give back the ladder item.
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("tools_and_utilities")).displayItems().stream().anyMatch(s -> s.m_41720_() == RopeLadder.LADDER.get()));
        final var lines = new ArrayList<Component>();
        RopeLadder.LADDER.get().m_7373_(ItemStack.f_41583_, level, lines, null);
        assertEquals("Use the anchor to roll it up or down", lines.get(1).getString());
        assertSame(RopeLadder.LADDER.get(), RopeLadder.SEGMENT.get().m_7397_(level, ANCHOR, RopeLadder.SEGMENT.get().m_49966_()).m_41720_());
    }
}
