/*
 * Exercises the undead miner entity against a game booted through Main.boot(), with every test
 * working in the overworld held by the level field. The constructor lays fixed stone into that
 * level, so the spawn-placement checks have a covered floor, a floor above the depth limit and an
 * open-sky column to compare. Two helpers produce entities: miner() creates one without spawn
 * setup, and spawned(...) also runs the spawn-finalize call with an optional variant tag. The
 * tests compare entities from both helpers across registration, the spawn egg, variant choice and
 * saving, natural spawning, sounds and rendering.
 */
package de.obnevio.undeadminer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class UndeadMinerTest {
    static {
        // The registration self-test runs during loading when this is set; a failing check would stop the boot.
        System.setProperty("undeadminer.verifyRegistration", "true");
    }

    /**
     * Each test instance takes the overworld from Main.boot(), and the constructor writes its
     * stone into that same level before any test method runs.
     */
    private final ServerLevel level = Main.boot().overworld();

    /** Stone floors at y 30 and 40 and a roof at y 70 over x 0..3; open sky over x 10. */
    UndeadMinerTest() {
        // Four columns at x 0..3 give several positions, such as (0, 31, 0) and (1, 31, 0), that
        // stand on the y 30 floor with stone above them at y 40 and y 70.
        for (var x = 0; x < 4; x++) {
            level.m_46597_(new BlockPos(x, 30, 0), Blocks.f_50069_.m_49966_());
            level.m_46597_(new BlockPos(x, 40, 0), Blocks.f_50069_.m_49966_());
            level.m_46597_(new BlockPos(x, 70, 0), Blocks.f_50069_.m_49966_());
        }
        // Column x 10 gets only the floor block, so (10, 31, 0) has ground below and nothing above
        // it.
        level.m_46597_(new BlockPos(10, 30, 0), Blocks.f_50069_.m_49966_());
    }

    private UndeadMiner miner() {
        // This creates the entity without the spawn-finalize call, so no variant tag is read and
        // no spawn roll happens; the variant test expects 0 from such an entity.
        return UndeadMinerMod.MINER.get().m_20615_(level);
    }

    private UndeadMiner spawned(Integer variant) {
        final var m = miner();
        final var tag = new CompoundTag();
        // With a null variant the tag stays empty and the spawn setup must choose the variant
        // itself; otherwise the number is stored under VARIANT_TAG for the setup to read.
        if (variant != null) tag.m_128405_(UndeadMiner.VARIANT_TAG, variant);
        // SPAWN_EGG is passed as the reason with null group data, so spawned entities skip any
        // rule that applies only to natural spawns.
        m.m_6518_(level, new DifficultyInstance(), MobSpawnType.SPAWN_EGG, null, tag);
        return m;
    }

    @Test
    void theNetherListsNoMiner() {
        final var nether = level.m_7654_().m_129880_(Level.f_46429_);
        // The monster list is read through modifiableBiomeInfo(), which is the biome's spawn
        // settings after modifiers have run, so a modifier that added the miner to the Nether
        // would show up here.
        final var monsters = nether.m_204166_(BlockPos.f_121853_).m_203334_().modifiableBiomeInfo().get().mobSpawnSettings().spawners(MobCategory.MONSTER);
        assertTrue(monsters.stream().noneMatch(d -> d.f_48404_ == UndeadMinerMod.MINER.get()));
    }

    @Test
    void minerIsAZombieWithAPickaxe() {
        assertSame(UndeadMinerMod.MINER.get(), BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation("undeadminer:undead_miner")));
        // Attribute values are doubles, so 0.23 is compared with a 1e-9 tolerance instead of
        // exactly.
        assertEquals(0.23, miner().m_21051_(Attributes.f_22279_).value(), 1e-9);
        // Twenty spawns are checked because spawn setup may roll at random; the held item, its
        // drop chance and loot pickup must be the same on every roll.
        for (var i = 0; i < 20; i++) {
            final var m = spawned(null);
            assertEquals(Items.f_42385_, m.m_21205_().m_41720_());
            assertEquals(0.085F, m.dropChance(EquipmentSlot.MAINHAND));
            assertFalse(m.canPickUpLoot());
        }
    }

    @Test
    void spawnEggIsListedAndSpawnsAMiner() {
        final var egg = UndeadMinerMod.EGG.get();
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(CreativeModeTabs.f_256731_.m_135782_()).displayItems().stream().anyMatch(s -> s.m_41720_() == egg));
        final var player = Main.boot().player();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(egg));
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(20, 60, 20), false));
        assertTrue(player.m_9236_().entities().stream().anyMatch(e -> e instanceof UndeadMiner m && m.m_20183_().equals(new BlockPos(20, 60, 20))));
    }

    @Test
    void variantComesFromTheTagOrARollAndIsSaved() {
        // A miner that never went through spawn setup reports variant 0.
        assertEquals(0, miner().getVariant());
        // Out-of-range tag values are pulled back into range: 7 must come back as 4 and -3 as 0.
        assertEquals(4, spawned(7).getVariant());
        assertEquals(0, spawned(-3).getVariant());
        for (var i = 0; i < 20; i++) {
            // Each pass spawns a MISSING_ARM miner that must not be left-handed, and a miner
            // without a tag whose rolled variant must lie in 0..COUNT-1.
            assertFalse(spawned(MinerVariants.MISSING_ARM).isLeftHanded());
            final var rolled = spawned(null).getVariant();
            assertTrue(rolled >= 0 && rolled < MinerVariants.COUNT);
        }
        final var saved = new CompoundTag();
        // A save followed by a load into a fresh miner must keep variant 3, so the variant is
        // written to the entity's saved tag.
        spawned(3).m_7380_(saved);
        final var loaded = miner();
        loaded.m_7378_(saved);
        assertEquals(3, loaded.getVariant());
        final var old = miner();
        // Loading an empty tag stands for a miner saved without a variant; a natural spawn with a
        // null tag after that must still leave it at 0.
        old.m_7378_(new CompoundTag());
        old.m_6518_(level, new DifficultyInstance(), MobSpawnType.NATURAL, null, null);
        assertEquals(0, old.getVariant());
    }

    @Test
    void naturalSpawnsOnlyAtOrBelowY40WithoutSky() {
        final var type = UndeadMinerMod.MINER.get();
        // (0, 31, 0) stands on the y 30 floor below the y 40 stone, so a natural spawn is allowed
        // there.
        assertTrue(SpawnPlacements.check(type, level, MobSpawnType.NATURAL, new BlockPos(0, 31, 0), level.f_46441_));
        // (0, 41, 0) is roofed by the y 70 stone but lies above y 40, so it fails on depth alone.
        assertFalse(SpawnPlacements.check(type, level, MobSpawnType.NATURAL, new BlockPos(0, 41, 0), level.f_46441_));
        // (10, 31, 0) is deep enough but sees the sky, so it fails on sky alone.
        assertFalse(SpawnPlacements.check(type, level, MobSpawnType.NATURAL, new BlockPos(10, 31, 0), level.f_46441_));
        // The full spawner at a valid spot must produce a miner as its first entity, and at y 41
        // nothing at all.
        assertInstanceOf(UndeadMiner.class, NaturalSpawner.spawnAt(level, MobCategory.MONSTER, new BlockPos(1, 31, 0)).get(0));
        assertTrue(NaturalSpawner.spawnAt(level, MobCategory.MONSTER, new BlockPos(1, 41, 0)).isEmpty());
        final var m = miner();
        // The block centre of the open-sky column, where the entity's own spawn rules are checked
        // for each spawn reason.
        m.m_6034_(10.5, 31, 0.5);
        assertFalse(m.m_5545_(level, MobSpawnType.NATURAL));
        assertFalse(m.m_5545_(level, MobSpawnType.CHUNK_GENERATION));
        // Only the natural and chunk-generation reasons are refused here; a spawn egg may still
        // place a miner under open sky.
        assertTrue(m.m_5545_(level, MobSpawnType.SPAWN_EGG));
    }

    @Test
    void minerPlaysItsOwnSounds() {
        final var m = miner();
        m.playAmbientSound();
        // A small hit should play the hurt sound, and a hit of 100 should kill the miner and play
        // the death sound.
        m.hurt(new DamageSource(null, null, null), 1);
        m.hurt(new DamageSource(null, null, null), 100);
        final var sounds = level.sounds().stream().map(s -> BuiltInRegistries.SOUND_EVENT.m_7981_(s.event()).toString()).toList();
        // Only the last three sounds are compared, because the shared level also holds sounds
        // played earlier in the run.
        assertEquals(List.of("undeadminer:entity.undead_miner.ambient", "undeadminer:entity.undead_miner.hurt", "undeadminer:entity.undead_miner.death"), sounds.subList(sounds.size() - 3, sounds.size()));
    }

    private List<String> render(UndeadMiner m) {
        final var drawn = new ArrayList<String>();
        // The buffer source records each draw as "render type" + " " + "shape", which the render
        // tests then match as strings.
        final MultiBufferSource buffers = type -> shape -> drawn.add(type + " " + shape);
        final var stack = new PoseStack();
        // Every rendered miner holds an item in its off hand, so the tests can see whether the
        // off-hand arm and its item are drawn.
        m.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42517_));
        EntityRenderDispatcher.render(m, 0F, stack, buffers, 15);
        // Each pose push made during rendering must be matched by a pop, leaving the stack empty.
        assertTrue(stack.pose().isEmpty());
        return drawn;
    }

    @Test
    void rendererDrawsEachVariant() {
        final var plain = render(miner());
        // A plain miner uses the detailed texture and draws its left arm with no offset.
        assertTrue(plain.contains("entity undeadminer:textures/entity/undead_miner_detailed.png left_arm[] at 0.0,0.0,0.0"));
        assertTrue(plain.contains("entity minecraft:book item minecraft:book THIRD_PERSON_LEFT_HAND"));
        // No backpack part is drawn unless the variant asks for one.
        assertTrue(plain.stream().noneMatch(s -> s.contains("backpack")));
        final var legs = render(spawned(MinerVariants.SKELETON_LEGS));
        // The skeleton-legs variant draws its right leg as a 2 x 12 x 2 box at (-1.9, 12, 0) with
        // its own texture.
        assertTrue(legs.contains("entity undeadminer:textures/entity/undead_miner_skeleton_legs.png right_leg[2.0x12.0x2.0] at -1.9,12.0,0.0"));
        final var oneArm = render(spawned(MinerVariants.MISSING_ARM));
        // With the arm missing, neither the left arm nor the off-hand item may be drawn, while the
        // main-hand pickaxe still is.
        assertTrue(oneArm.stream().noneMatch(s -> s.contains("left_arm") || s.contains("book")));
        assertTrue(oneArm.contains("entity minecraft:iron_pickaxe item minecraft:iron_pickaxe THIRD_PERSON_RIGHT_HAND"));
        // A fresh miner rendered after the one-armed one must show the left arm again, so any part
        // hidden for one variant has to be shown again before the next render.
        assertTrue(render(miner()).stream().anyMatch(s -> s.contains("left_arm")), "the arm comes back for the next miner");
        final var bag = spawned(MinerVariants.BACKPACK);
        // The backpack is drawn with its own texture under the body's transform.
        assertTrue(render(bag).contains("entity undeadminer:textures/entity/undead_miner_backpack.png backpack[8.0x9.0x3.0] at 0.0,0.0,0.0 [body]"));
        bag.baby = true;
        // For a baby the backpack gets a 0.5 scale and a 1.5 upward translate before the body
        // transform.
        assertTrue(render(bag).stream().anyMatch(s -> s.endsWith("backpack[8.0x9.0x3.0] at 0.0,0.0,0.0 [scale 0.5,0.5,0.5, translate 0.0,1.5,0.0, body]")));
        bag.setInvisible(true);
        // An invisible miner draws no backpack.
        assertTrue(render(bag).stream().noneMatch(s -> s.contains("backpack")));
        // A variant of -1 falls back to the detailed texture.
        assertEquals("textures/entity/undead_miner_detailed.png", MinerVariants.texture(-1));
    }
}
