/*
 * Checks mushroom logs in one booted world. click puts a stack in the player's main hand and uses
 * it on a block's top face. log sets a log with an axis and an optional AGE. ticksToGrow counts
 * random ticks until AGE reaches 3. The tests cover inoculation, drops, refusals, growth
 * conditions and harvesting.
 */
package de.obnevio.mushroomlogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

class MushroomLogsTest {
    private static final BlockPos POS = new BlockPos(0, 70, 0);
    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = server.player();

    /**
     * The hand is refilled with exactly count items on every call, so stack sizes read afterwards
     * reflect only this click.
     */
    private InteractionResult click(BlockPos pos, Item held, int count) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(held, count));
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
    }

    /**
     * AGE is set only when age is above 0. This lets the same helper place plain logs, which are
     * never given AGE.
     */
    private BlockState log(BlockPos pos, Block block, Direction.Axis axis, int age) {
        level.m_46597_(pos, block.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, axis));
        if (age > 0) level.m_46597_(pos, level.m_8055_(pos).m_61124_(MushroomLogBlock.AGE, age));
        return level.m_8055_(pos);
    }

    @Test
    void aMushroomUsedOnALyingLogInoculatesIt() {
        log(POS, Blocks.f_49999_, Direction.Axis.X, 0);
        // The click returns CONSUME, turns the log into OAK_RED on the same axis, and uses one of
        // the five items (5 to 4).
        assertEquals(InteractionResult.CONSUME, click(POS, Items.f_41953_, 5));
        assertEquals(MushroomLogs.OAK_RED.get().m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X), level.m_8055_(POS));
        assertEquals(4, player.m_21205_().m_41613_());
        assertEquals(SoundEvents.f_11839_, level.sounds().get(0).event());
        log(POS, Blocks.f_50001_, Direction.Axis.Z, 0);
        // With ability flag f_35937_ set, the birch log still turns but the stack stays at 5.
        player.m_150110_().f_35937_ = true;
        click(POS, Items.f_41952_, 5);
        assertTrue(level.m_8055_(POS).m_60713_(MushroomLogs.BIRCH_BROWN.get()));
        assertEquals(5, player.m_21205_().m_41613_());
        // The picked block is the plain log.
        assertTrue(MushroomLogs.OAK_RED.get().m_7397_(level, POS, level.m_8055_(POS)).m_150930_(Items.OAK_LOG));
        for (final var birch : java.util.List.of(MushroomLogs.BIRCH_RED.get(), MushroomLogs.BIRCH_BROWN.get()))
            assertTrue(birch.m_7397_(level, POS, birch.m_49966_()).m_150930_(Items.BIRCH_LOG));
    }

    @Test
    void aBrokenMushroomLogDropsThePlainLogItIsPickedAs() {
        for (var block : List.of(MushroomLogs.OAK_RED, MushroomLogs.OAK_BROWN, MushroomLogs.BIRCH_RED, MushroomLogs.BIRCH_BROWN)) {
            // Each mushroom log is placed at age 3 on the X axis. The item m_7397_ gives for it is
            // what breaking it must drop.
            final var log = block.get().m_7397_(level, POS, log(POS, block.get(), Direction.Axis.X, 3)).m_41720_();
            assertTrue(player.breakBlock(POS));
            // The newest entity is taken as the drop from breakBlock.
            final var drop = (ItemEntity) level.entities().get(level.entities().size() - 1);
            assertEquals(log, drop.m_32055_().m_41720_());
            // The id's path prefix picks the expected log: oak variants give OAK_LOG and the rest
            // give BIRCH_LOG.
            assertEquals(block.getId().m_135815_().startsWith("oak") ? Items.OAK_LOG : Items.BIRCH_LOG, log);
        }
    }

    @Test
    void onlyAPlayerWhoMayBuildInoculatesALyingOakOrBirchLog() {
        // An upright (Y axis) log is refused even with the inoculating item in hand.
        final var upright = log(POS, Blocks.f_49999_, Direction.Axis.Y, 0);
        assertEquals(InteractionResult.PASS, click(POS, Items.f_41953_, 1));
        assertEquals(upright, level.m_8055_(POS));
        final var lying = log(POS, Blocks.f_49999_, Direction.Axis.Z, 0);
        // Each of the following clicks on a lying log is refused for a different reason: held item
        // f_42415_, spectator mode, and ability f_35938_ cleared. The last case is a posted
        // RightClickBlock event with useItem DENY.
        click(POS, Items.f_42415_, 1);
        player.spectator = true;
        click(POS, Items.f_41953_, 1);
        player.spectator = false;
        player.m_150110_().f_35938_ = false;
        click(POS, Items.f_41953_, 1);
        player.m_150110_().f_35938_ = true;
        final var event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, POS, new BlockHitResult(Vec3.f_82478_, Direction.UP, POS, false));
        event.setUseItem(Event.Result.DENY);
        // post returns false, so the event is not cancelled. The log must still be unchanged
        // afterwards.
        assertFalse(MinecraftForge.EVENT_BUS.post(event));
        assertEquals(lying, level.m_8055_(POS));
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void noLogIsInoculatedOutsideTheWorldBorder() {
        final var lying = log(POS, Blocks.f_49999_, Direction.Axis.X, 0);
        // Moves the world border to a spot that leaves POS outside it.
        level.m_6857_().set(100, 100, 10);
        assertEquals(InteractionResult.PASS, click(POS, Items.f_41953_, 1));
        assertEquals(lying, level.m_8055_(POS));
    }

    /**
     * Ticks at least once before checking, so a log already at AGE 3 returns 1. A log still
     * ungrown after 2000 ticks, or one that reaches AGE 3 on exactly tick 2000, both return 2000.
     */
    private int ticksToGrow(BlockPos pos) {
        for (var ticks = 1; ticks <= 2000; ticks++) {
            level.randomTick(pos);
            if (level.m_8055_(pos).m_61143_(MushroomLogBlock.AGE) == 3) return ticks;
        }
        return 2000;
    }

    @Test
    void aLogInTheDarkGrowsFasterNearWaterAndIsHarvestedWhenGrown() {
        // f_50069_ two above each log covers them. f_49990_ sits three cells from POS along x and
        // nine from the second log at +9.
        level.m_46597_(POS.m_6630_(2), Blocks.f_50069_.m_49966_());
        level.m_46597_(POS.m_7918_(9, 2, 0), Blocks.f_50069_.m_49966_());
        level.m_46597_(POS.m_7918_(3, 1, 0), Blocks.f_49990_.m_49966_());
        var moist = 0;
        var dry = 0;
        // Forty rounds, each restarting both logs at age 0, so the random tick counts are compared
        // as sums rather than single runs.
        for (var i = 0; i < 40; i++) {
            log(POS, MushroomLogs.OAK_RED.get(), Direction.Axis.X, 0);
            log(POS.m_7918_(9, 0, 0), MushroomLogs.OAK_RED.get(), Direction.Axis.X, 0);
            moist += ticksToGrow(POS);
            dry += ticksToGrow(POS.m_7918_(9, 0, 0));
        }
        assertTrue(moist < dry, moist + " " + dry);
        // Grown, it takes no more ticks; under open sky or with a block on it, it does not grow.
        level.randomTick(POS);
        assertEquals(3, level.m_8055_(POS).m_61143_(MushroomLogBlock.AGE));
        final var open = POS.m_7918_(20, 0, 0);
        log(open, MushroomLogs.OAK_RED.get(), Direction.Axis.X, 0);
        assertEquals(2000, ticksToGrow(open));
        level.m_46597_(open.m_7494_(), Blocks.f_50069_.m_49966_());
        assertEquals(2000, ticksToGrow(open));

        // Harvesting resets AGE to 0 and drops two f_41953_ one block above POS, with sound
        // f_12457_ as the newest sound.
        assertEquals(InteractionResult.CONSUME, click(POS, Items.f_42415_, 1));
        assertEquals(0, level.m_8055_(POS).m_61143_(MushroomLogBlock.AGE));
        final var drop = (ItemEntity) level.entities().get(level.entities().size() - 1);
        assertEquals(POS.m_7494_(), drop.m_20183_());
        assertTrue(drop.m_32055_().m_150930_(Items.f_41953_) && drop.m_32055_().m_41613_() == 2);
        assertEquals(SoundEvents.f_12457_, level.sounds().get(level.sounds().size() - 1).event());
        // Not grown: an empty hand or its mushroom takes the click, other items pass.
        assertEquals(InteractionResult.CONSUME, click(POS, Items.f_41953_, 1));
        assertEquals(InteractionResult.PASS, click(POS, Items.f_42415_, 1));
        // The reset failing (an unloaded chunk) harvests nothing.
        log(POS, MushroomLogs.OAK_RED.get(), Direction.Axis.X, 3);
        // With the chunk unloaded the age reset fails. The click passes and the entity count stays
        // the same, so nothing is dropped.
        level.setLoaded(POS, false);
        final var entities = level.entities().size();
        assertEquals(InteractionResult.PASS, click(POS, Items.f_42415_, 1));
        assertEquals(entities, level.entities().size());
    }
}
