/*
 * Tests the hostile-spawn tuning. SpawnSettings holds a natural hostile percentage and a quiet
 * flag, and the tests check their effect by running NaturalSpawner passes over a zombie-only chunk
 * and tallying how many mobs each pass added. Posted FinalizeSpawn and PositionCheck events
 * exercise the cancellation rules for lifestealers kept deep, for slimes in covered caves and for
 * mobs tagged by CaveSpawnGuard. The biome modifier, the pause-menu settings screen, health on
 * join, centipede joins and strength effects from the other mod's ModEvents are checked through
 * their own entry points. The config is shared state that outlives each test, so every test sets
 * it first.
 */
package de.obnevio.hostilespawntuning;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.main.Main;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.thathitmann.madeforabyss.event.ModEvents;

class HostileSpawnTuningTest {
    private static final EntityType<?> ZOMBIE = EntityType.ZOMBIE, SLIME = EntityType.f_20526_;
    /**
     * The lifestealer's registry id, resolved when a mob is made.
     */
    private static final String LIFE = "born_in_chaos_v1:lifestealer";
    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();

    private static Mob mob(Object type, Level level, double x, double y, double z) {
        // Accepts an EntityType or a registry id string. A string is looked up in the Forge entity
        // registry, and the entity made is cast to Mob and placed at x, y, z.
        final var mob = (Mob) (type instanceof String id ? ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)) : (EntityType<?>) type).m_20615_(level);
        mob.m_6034_(x, y, z);
        return mob;
    }

    private boolean cancelled(Mob mob, MobSpawnType reason) {
        // Posts FinalizeSpawn for the mob and reason and reports whether any listener cancelled
        // it.
        final var event = new MobSpawnEvent.FinalizeSpawn(mob, level, reason);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isSpawnCancelled();
    }

    private static void config(int percent, boolean quiet) {
        // Writes both values directly. They persist across tests, which is why each test sets its
        // own.
        SpawnSettings.PERCENT.set(percent);
        SpawnSettings.QUIET.set(quiet);
    }

    private static Biome biome(SpawnerData... monsters) {
        // A biome with only the given MONSTER spawners.
        return new Biome(new MobSpawnSettings(Map.of(MobCategory.MONSTER, List.of(monsters))));
    }

    /** How many natural spawn passes over a zombie-only chunk added 0, 1, 2 or more mobs. */
    private int[] passes(int n, boolean friendlies, boolean enemies) {
        // Zombies at weight 100 with a group size of 1 to 1, so a plain pass adds 0 or 1 mob.
        level.setBiome(Biomes.f_48202_, biome(new SpawnerData(ZOMBIE, 100, 1, 1)));
        final var counts = new int[4];
        for (var i = 0; i < n; i++) {
            final var before = level.entities().size();
            NaturalSpawner.m_47029_(level, level.m_7726_().m_7131_(0, 0), new NaturalSpawner.SpawnState(), friendlies, enemies, false);
            // Buckets each pass by how many mobs it added, with anything above 2 counted in slot
            // 3.
            counts[Math.min(3, level.entities().size() - before)]++;
        }
        return counts;
    }

    @Test
    void aboutOneInFourEnemyPassesRunsOneExtraHostilePass() {
        config(100, true);
        final var counts = passes(400, false, true);
        // At 100 percent every enemy pass adds one or two zombies, never none and never three. The
        // two-zombie passes are the extra pass, about a quarter of 400 = 100, and 51 to 139 are
        // accepted to allow for randomness.
        assertEquals(0, counts[0] + counts[3]);
        assertTrue(counts[2] > 50 && counts[2] < 140, counts[2] + " extra passes");
        // Friendly-only passes add no hostiles: all 100 land in slot 0.
        assertEquals(100, passes(100, true, false)[0]);
    }

    @Test
    void naturalHostileSpawnsKeepTheConfiguredShare() {
        config(0, true);
        // At 0 percent every natural pass adds nothing, while a spawn-egg zombie is not cancelled,
        // so only natural spawns are cut.
        assertEquals(50, passes(50, false, true)[0]);
        assertFalse(cancelled(mob(ZOMBIE, level, 0, 70, 0), MobSpawnType.SPAWN_EGG));
        config(100, true);
        // At 100 percent no pass is empty.
        assertEquals(0, passes(50, false, true)[0]);
        // retention at 80 with these arguments is exactly 0.8.
        assertEquals(0.8, SpawnDensity.retention(80, true, false, 1, 0, 0, 0));
        double min = 1;
        // Sampling x from 0 to 2976 in steps of 24 at 150, with both flags true, the lowest
        // retention found is 0.25.
        for (var x = 0; x < 3000; x += 24) min = Math.min(min, SpawnDensity.retention(150, true, true, 42, x, -30, x / 2.0));
        assertEquals(0.25, min, 1e-9);
        level.m_46597_(new BlockPos(5, 10, 5), Blocks.f_50069_.m_49966_());
        // With a block at y 10 above (5, 5), a zombie at y 0 counts as cave and one at y 7 does
        // not.
        assertTrue(SpawnDensity.cave(mob(ZOMBIE, level, 5, 0, 5)) && !SpawnDensity.cave(mob(ZOMBIE, level, 5, 7, 5)));
    }

    @Test
    void theBiomeModifierBoostsZombiesAndSkeletonsAndDropsCentipedes() {
        final var biome = biome(new SpawnerData(ZOMBIE, 100, 4, 6), new SpawnerData(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("alexsmobs:centipede_head")), 10, 1, 1),
            new SpawnerData(EntityType.SKELETON, 80, 1, 2), new SpawnerData(SLIME, 100, 1, 1));
        biome.modifiableBiomeInfo().applyBiomeModifiers(new Holder.Reference<>(Biomes.f_48202_, biome), ModifiableBiomeInfo.modifiers());
        final var monsters = biome.modifiableBiomeInfo().get().mobSpawnSettings().spawners(MobCategory.MONSTER);
        // The centipede entry is removed and the order of the rest is kept.
        assertEquals(List.of(ZOMBIE, EntityType.SKELETON, SLIME), monsters.stream().map(e -> e.f_48404_).toList());
        // The zombie's 100 becomes 130 and the skeleton's 80 becomes 104, both multiplied by 1.3,
        // while the slime keeps 100. The zombie keeps its maximum group of 6.
        assertEquals(List.of(130, 104, 100), monsters.stream().map(e -> e.m_142631_().m_146281_()).toList());
        assertEquals(6, monsters.get(0).f_48406_);
    }

    @Test
    void theSettingsScreenSavesOnTheServerThreadFromThePauseMenu() throws Exception {
        config(100, true);
        final var mc = Minecraft.m_91087_();
        final var pause = new PauseScreen(true);
        mc.m_91152_(pause);
        // The click at 10, 10 on the pause menu opens the settings screen, whose first widget is
        // the percent slider. A value of 0.4 reads as 40%.
        mc.screen.click(10, 10);
        final var slider = (AbstractSliderButton) mc.screen.renderables().get(0);
        slider.setValue(0.4);
        assertEquals("Natural hostile spawns: 40%", slider.message().getString());
        // The toggle at 100, 110 turns quiet from its configured true to OFF.
        mc.screen.click(100, 110);
        assertEquals("Quiet cave pockets: OFF", mc.screen.renderables().get(1).message().getString());
        // The click at 250, 190 returns to the same pause screen. Nothing applies until the server
        // ticks: then percent is 40, quiet is false, and the server config file holds the new
        // percent.
        mc.screen.click(250, 190);
        assertSame(pause, mc.screen);
        assertEquals(100, SpawnSettings.percent());
        server.tick();
        assertEquals(40, SpawnSettings.percent());
        assertFalse(SpawnSettings.quiet());
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("hostilespawntuning-server.toml")).contains("naturalHostilePercent = 40"));
        // Reopened, the click at 100, 190 shows 100%, but closing with m_7379_ keeps 40 after the
        // next tick.
        mc.screen.click(10, 10);
        mc.screen.click(100, 190);
        assertEquals("Natural hostile spawns: 100%", mc.screen.renderables().get(0).message().getString());
        mc.screen.m_7379_();
        server.tick();
        assertEquals(40, SpawnSettings.percent());
        // After join with a new MinecraftServer, a fresh pause screen has no widgets at all.
        mc.join(new MinecraftServer());
        mc.m_91152_(new PauseScreen(true));
        assertTrue(mc.screen.renderables().isEmpty());
    }

    @Test
    void lifestealersStayDeepAndJoinWithSeventyHealthAndCentipedesNeverJoin() {
        config(100, false);
        // With quiet off, a lifestealer at y -100 is denied by the position check.
        final var check = new MobSpawnEvent.PositionCheck(mob(LIFE, level, 0, -100, 0), level, MobSpawnType.NATURAL);
        MinecraftForge.EVENT_BUS.post(check);
        assertEquals(Event.Result.DENY, check.getResult());
        // At y -179.0 a chunk-generation spawn is cancelled, while a natural one at -179.9 is
        // kept.
        assertTrue(cancelled(mob(LIFE, level, 0, -179.0, 0), MobSpawnType.CHUNK_GENERATION));
        assertFalse(cancelled(mob(LIFE, level, 0, -179.9, 0), MobSpawnType.NATURAL));
        // A spawn-egg lifestealer at y 70 is not cancelled.
        assertFalse(cancelled(mob(LIFE, level, 0, 70, 0), MobSpawnType.SPAWN_EGG));
        final var joined = mob(LIFE, level, 0, 70, 0);
        // Joining the server level gives the lifestealer 70 health. The same mob joining the
        // client level keeps 20.
        assertTrue(level.m_7967_(joined));
        assertEquals(70, joined.m_21233_());
        final var client = mob(LIFE, Minecraft.m_91087_().f_91073_, 0, 70, 0);
        client.m_9236_().m_7967_(client);
        assertEquals(20, client.m_21233_());
        // A centipede's join is refused outright.
        assertFalse(level.m_7967_(mob("alexsmobs:centipede_head", level, 0, 70, 0)));
    }

    @Test
    void mostNaturalSlimesInCoveredOverworldCavesAreCancelled() {
        config(100, false);
        level.m_46597_(new BlockPos(0, 10, 0), Blocks.f_50069_.m_49966_());
        var cancelled = 0;
        for (var i = 0; i < 200; i++) if (cancelled(mob(SLIME, level, 0, 0, 0), MobSpawnType.NATURAL)) cancelled++;
        // Of 200 natural slimes under the block at y 10, between 111 and 169 must be cancelled: a
        // clear majority, with room for randomness.
        assertTrue(cancelled > 110 && cancelled < 170, cancelled + " cancelled");
        // In 50 tries each, a slime three blocks away from the cover and a zombie under it are
        // never cancelled.
        for (var i = 0; i < 50; i++) assertFalse(cancelled(mob(SLIME, level, 3, 0, 0), MobSpawnType.NATURAL) || cancelled(mob(ZOMBIE, level, 0, 0, 0), MobSpawnType.NATURAL));
    }

    @Test
    void taggedCaveExtrasStayAwayFromPlayersAndOutOfOtherDepths() {
        config(100, false);
        final var player = server.player();
        // With the player 1000 blocks away, a deep zombie carrying TAG and depth tag 1 is kept.
        // Adding depth tag 2 gets it cancelled.
        player.m_6034_(1000, 0, 0);
        final var deep = mob(ZOMBIE, level, 0, -150, 0);
        deep.m_19880_().addAll(List.of(CaveSpawnGuard.TAG, CaveSpawnGuard.depthTag(1)));
        assertFalse(cancelled(deep, MobSpawnType.NATURAL));
        deep.m_19880_().add(CaveSpawnGuard.depthTag(2));
        assertTrue(cancelled(deep, MobSpawnType.NATURAL));
        final var extra = mob(ZOMBIE, level, 0, 70, 0);
        extra.m_19880_().add(CaveSpawnGuard.TAG);
        player.m_6034_(20, 70, 0);
        // A tagged extra at the surface is cancelled with the player 20 blocks away.
        assertTrue(cancelled(extra, MobSpawnType.NATURAL));
        player.spectator = true;
        // A spectator does not count, so the same spawn passes.
        assertFalse(cancelled(extra, MobSpawnType.NATURAL));
        player.spectator = false;
        player.m_6034_(100, 70, 0);
        // With open ground between them, the extra is still cancelled at 100 blocks.
        assertTrue(cancelled(extra, MobSpawnType.NATURAL));
        level.m_46597_(new BlockPos(50, 71, 0), Blocks.f_50069_.m_49966_());
        // A block at x 50, between the player and the extra, lets the extra through, and an
        // untagged zombie passes as well.
        assertFalse(cancelled(extra, MobSpawnType.NATURAL) || cancelled(mob(ZOMBIE, level, 0, 70, 20), MobSpawnType.NATURAL));
    }

    @Test
    void madeForAbyssDepthStrengthIsSkippedAndOldStrengthTwoStripped() {
        final var strength = MobEffects.f_19600_;
        final var zombie = mob(ZOMBIE, level, 0, 70, 0);
        // The other mod's join handler is called directly and must add no strength.
        ModEvents.onEntitySpawn(new EntityJoinLevelEvent(zombie, level));
        assertNull(zombie.m_21124_(strength));
        // Amplifier 1 for 24000 ticks, or for 500000 ticks with the ambient flag set, is kept: the
        // very same instance survives the join.
        for (var effect : List.of(new MobEffectInstance(strength, 24000, 1), new MobEffectInstance(strength, 500000, 1, true))) {
            final var mob = mob(ZOMBIE, level, 0, 70, 0);
            mob.forceEffect(effect);
            level.m_7967_(mob);
            assertSame(effect, mob.m_21124_(strength));
        }
        zombie.forceEffect(new MobEffectInstance(strength, 1000000, 1));
        server.player().forceEffect(new MobEffectInstance(strength, 1000000, 1));
        level.m_7967_(zombie);
        level.m_7967_(server.player());
        // The 1000000-tick amplifier-1 strength is removed from the zombie on join but kept on the
        // player.
        assertNull(zombie.m_21124_(strength));
        assertNotNull(server.player().m_21124_(strength));
    }
}
