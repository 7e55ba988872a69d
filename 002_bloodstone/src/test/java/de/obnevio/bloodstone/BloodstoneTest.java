/*
 * Exercises the Bloodstone mod on a booted server. Spawner breaks and dragon kills should leave
 * BLOOD_SHARD item entities, and eating BLOODSTONE should raise maximum health in steps of 2 up to
 * 50. The bonus is held as a count in the player's persistent data and must be reapplied on
 * respawn and login, with a death costing one heart. Shard drops are deferred: a break only
 * records them, and the shard appears after the next server.tick, so every check ticks before
 * counting. takeShards both counts and removes drops, keeping each count independent of earlier
 * ones in the same test.
 */
package de.obnevio.bloodstone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;

class BloodstoneTest {
    /**
     * Every break reuses this position except the cancelled case, which has its own spot so the
     * cancelling listener cannot touch other breaks.
     */
    private static final BlockPos SPAWNER = new BlockPos(3, 64, 3);
    private static final BlockPos CANCELLED = new BlockPos(40, 64, 40);

    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = server.player();

    private ItemStack pickaxe(int fortune) {
        final var tool = new ItemStack(Items.DIAMOND_PICKAXE);
        // At level 0 no enchantment is added, so the tool carries no fortune at all.
        if (fortune > 0) tool.enchant(Enchantments.f_44987_, fortune);
        return tool;
    }

    /** The shards lying in the level, counted; each drop is removed once counted. */
    private int takeShards() {
        var count = 0;
        // Iterates a snapshot because matching drops are removed from level.entities() inside the
        // loop.
        for (var e : java.util.List.copyOf(level.entities())) {
            if (e instanceof ItemEntity item && item.m_32055_().m_41720_() == Bloodstone.BLOOD_SHARD.get()) {
                // Sums stack counts, so two shards count as 2 whether they arrive as one stack or
                // two.
                count += item.m_32055_().m_41613_();
                level.entities().remove(e);
            }
        }
        return count;
    }

    private boolean breakSpawner(BlockPos pos, ItemStack tool) {
        // A new spawner is placed on every call, so one position can be broken again and again in
        // a loop. The result is breakBlock's, which is false when the break was cancelled.
        level.m_46597_(pos, Blocks.SPAWNER.m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, tool);
        return player.breakBlock(pos);
    }

    private void eat(Player eater) {
        // A single fresh bloodstone replaces the main hand. After 32 ticks the use has finished,
        // as eatingABloodstoneTakes32TicksAndGivesAPermanentHeart shows tick by tick.
        eater.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Bloodstone.BLOODSTONE.get()));
        ((ServerPlayer) eater).useItem(InteractionHand.MAIN_HAND);
        for (var i = 0; i < 32; ++i) server.tick();
    }

    @Test
    void aSpawnerBrokenWithAPickaxeGivesAShardAtTheEndOfTheTick() {
        assertTrue(breakSpawner(SPAWNER, pickaxe(0)));
        // Still none: the shard is spawned only at the end of the tick after the break.
        assertEquals(0, takeShards());
        server.tick();
        final var drop = level.entities().stream().filter(ItemEntity.class::isInstance).findFirst().orElseThrow();
        // The drop appears at the spawner's own position.
        assertEquals(SPAWNER, drop.m_20183_());
        assertEquals(1, takeShards());
    }

    @Test
    void fortuneGivesASecondShardAtUpTo45Percent() {
        var doubles = 0;
        // 200 pairs of breaks. The unenchanted break must give exactly one shard every time, while
        // a fortune-5 break counts as a double when it gives two.
        for (var i = 0; i < 200; ++i) {
            breakSpawner(SPAWNER, pickaxe(0));
            server.tick();
            assertEquals(1, takeShards());
            breakSpawner(SPAWNER, pickaxe(5));
            server.tick();
            if (takeShards() == 2) ++doubles;
        }
        // At a 45 percent chance, 200 trials average 90 doubles. The 50 to 130 window leaves room
        // for random spread.
        assertTrue(doubles > 50 && doubles < 130, "doubles " + doubles);
        // A level-5 fortune pickaxe is read as 3. At fortune 3 a roll of 0.44 gives two shards and
        // 0.45 gives one, so the cut lies between them. At fortune 1 a roll of 0.15 gives one.
        assertEquals(3, BloodstoneDrops.fortune(pickaxe(5)));
        assertEquals(2, BloodstoneDrops.shardCount(3, 0.44f));
        assertEquals(1, BloodstoneDrops.shardCount(3, 0.45f));
        assertEquals(1, BloodstoneDrops.shardCount(1, 0.15f));
    }

    @Test
    void noShardForCreativeANonPickaxeOrTileDropsOff() {
        // f_35937_ is set only for this first break and reset afterwards, so each of the three
        // breaks differs in one condition.
        player.m_150110_().f_35937_ = true;
        breakSpawner(SPAWNER, pickaxe(0));
        server.tick();
        assertEquals(0, takeShards());
        player.m_150110_().f_35937_ = false;

        // Items.f_42517_ stands in the hand instead of a pickaxe.
        breakSpawner(SPAWNER, new ItemStack(Items.f_42517_));
        server.tick();
        assertEquals(0, takeShards());

        // GameRules.f_46136_ stays off for the rest of this test. This is the last case, so
        // nothing later depends on it.
        level.m_46469_().set(GameRules.f_46136_, false);
        breakSpawner(SPAWNER, pickaxe(0));
        server.tick();
        assertEquals(0, takeShards());
    }

    @Test
    void noShardUnlessTheSpawnerIsReallyGoneAtTickEnd() {
        // A listener after the mod's cancels the break: the spawner stays.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, BlockEvent.BreakEvent.class, e -> {
            if (e.getPos().equals(CANCELLED)) e.setCanceled(true);
        });
        assertFalse(breakSpawner(CANCELLED, pickaxe(0)));
        server.tick();
        assertEquals(0, takeShards());

        breakSpawner(SPAWNER, pickaxe(0));
        // The position is unloaded across the tick in which the shard would appear, which must
        // suppress it. Loading is restored before counting.
        level.setLoaded(SPAWNER, false);
        server.tick();
        level.setLoaded(SPAWNER, true);
        assertEquals(0, takeShards());

        breakSpawner(SPAWNER, pickaxe(0));
        // The rule is switched off after the break but before the tick. No shard then shows that
        // the rule is read when the deferred drop is resolved, not at the break.
        level.m_46469_().set(GameRules.f_46136_, false);
        server.tick();
        assertEquals(0, takeShards());
    }

    private void killDragon(Player killer) {
        // The dragon is credited to killer, or to no player when killer is null. It is set to 0
        // health, and 40 ticks let its death finish before shards are counted.
        final var dragon = new EnderDragon(EntityType.ENDER_DRAGON, level);
        level.m_7967_(dragon);
        dragon.setLastHurtByPlayer(killer);
        dragon.m_21153_(0);
        for (var i = 0; i < 40; ++i) server.tick();
    }

    @Test
    void theDragonDropsOneShardWhenAPlayerKillsIt() {
        killDragon(player);
        assertEquals(1, takeShards());
    }

    @Test
    void noDragonShardWithoutAPlayerOrWithMobLootOff() {
        killDragon(null);
        assertEquals(0, takeShards());
        // With GameRules.f_46135_ off, even a player kill gives no shard.
        level.m_46469_().set(GameRules.f_46135_, false);
        killDragon(player);
        assertEquals(0, takeShards());
    }

    @Test
    void eatingABloodstoneTakes32TicksAndGivesAPermanentHeart() {
        // Two bloodstones, so the first use leaves one and the second empties the hand.
        final var stack = new ItemStack(Bloodstone.BLOODSTONE.get(), 2);
        assertEquals(UseAnim.EAT, stack.m_41720_().m_6164_(stack));
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // Health 10 before eating. Afterwards max health goes from 20 to 22 and current health
        // from 10 to 12, so one bloodstone adds 2 to both.
        player.m_21153_(10);
        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.MAIN_HAND).getResult());
        // After 31 ticks the use has not finished and max health is still 20; the 32nd tick
        // completes it.
        for (var i = 0; i < 31; ++i) server.tick();
        assertEquals(20, player.m_21233_());
        server.tick();
        assertEquals(22, player.m_21233_());
        assertEquals(12, player.m_21223_());
        assertEquals(1, stack.m_41613_());

        player.useItem(InteractionHand.MAIN_HAND);
        for (var i = 0; i < 32; ++i) server.tick();
        assertEquals(24, player.m_21233_());
        assertTrue(player.m_21205_().m_41619_());
    }

    @Test
    void eatingIsRefusedAtTheCapAndCreativeKeepsTheStack() {
        // Fifteen bloodstones from 20 give 20 + 15 x 2 = 50. At 50 a further use is refused with
        // FAIL, and no use begins.
        for (var i = 0; i < 15; ++i) eat(player);
        assertEquals(50, player.m_21233_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Bloodstone.BLOODSTONE.get()));
        assertEquals(InteractionResult.FAIL, player.useItem(InteractionHand.MAIN_HAND).getResult());
        assertFalse(player.isUsingItem());

        // Max health above 48 from elsewhere: refused at the start, and at the end when it rose during the use.
        final var other = new ServerPlayer(level);
        server.login(other);
        final var id = UUID.randomUUID();
        // A +30 modifier puts this player at 20 + 30 = 50, above 48, so use is refused at the
        // start. With it removed, use starts at 20. Adding it back during the use makes the end
        // check refuse: max health stays 50 and the stack keeps its one item.
        final var health = other.m_21051_(Attributes.f_22276_);
        health.m_22125_(new AttributeModifier(id, "test", 30, AttributeModifier.Operation.ADDITION));
        final var stack = new ItemStack(Bloodstone.BLOODSTONE.get());
        other.m_21008_(InteractionHand.MAIN_HAND, stack);
        assertEquals(InteractionResult.FAIL, other.useItem(InteractionHand.MAIN_HAND).getResult());
        health.m_22120_(id);
        assertEquals(InteractionResult.CONSUME, other.useItem(InteractionHand.MAIN_HAND).getResult());
        health.m_22125_(new AttributeModifier(id, "test", 30, AttributeModifier.Operation.ADDITION));
        for (var i = 0; i < 32; ++i) server.tick();
        assertEquals(50, other.m_21233_());
        assertEquals(1, stack.m_41613_());

        final var creative = new ServerPlayer(level);
        server.login(creative);
        // A creative player still gains the heart (20 to 22), but the stack, shared with the
        // previous player, keeps its one item.
        creative.m_150110_().f_35937_ = true;
        creative.m_21008_(InteractionHand.MAIN_HAND, stack);
        creative.useItem(InteractionHand.MAIN_HAND);
        for (var i = 0; i < 32; ++i) server.tick();
        assertEquals(22, creative.m_21233_());
        assertEquals(1, stack.m_41613_());
    }

    @Test
    void heartsSurviveLeavingTheEndAndADeathCostsOne() {
        // Two bloodstones give 24. respawn with true keeps 24, and each respawn with false costs
        // one heart: 24, 22, 20. A further death at 20 still leaves 20.
        eat(player);
        eat(player);
        final var back = server.respawn(player, true);
        assertEquals(24, back.m_21233_());
        final var dead = server.respawn(back, false);
        assertEquals(22, dead.m_21233_());
        assertEquals(20, server.respawn(server.respawn(dead, false), false).m_21233_());
    }

    @Test
    void loginAndRespawnReapplyTheStoredHearts() {
        final var joining = new ServerPlayer(level);
        // bloodstone_bonus_hearts holds a heart count. A count of 2 gives 20 + 2 x 2 = 24 on
        // login.
        joining.getPersistentData().m_128405_("bloodstone_bonus_hearts", 2);
        server.login(joining);
        assertEquals(24, joining.m_21233_());

        final var respawned = new ServerPlayer(level);
        respawned.getPersistentData().m_128405_("bloodstone_bonus_hearts", 3);
        // The respawn event alone applies 3 hearts (26). A later login must not add them a second
        // time.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
        assertEquals(26, respawned.m_21233_());
        server.login(respawned);
        assertEquals(26, respawned.m_21233_());
    }

    @Test
    void bothItemsAreListedInTheIngredientsTab() {
        final var items = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(CreativeModeTabs.f_256968_.m_135782_()).displayItems().stream().map(ItemStack::m_41720_).toList();
        assertTrue(items.contains(Bloodstone.BLOODSTONE.get()));
        assertTrue(items.contains(Bloodstone.BLOOD_SHARD.get()));
    }

    @Test
    void pendingDropsAreClearedWhenTheServerStops() {
        // One shard is left pending before the stop. Neither the stop nor the first tick of a
        // freshly booted server may produce it.
        breakSpawner(SPAWNER, pickaxe(0));
        server.stop();
        Main.boot().tick();
        assertEquals(0, takeShards());
    }
}
