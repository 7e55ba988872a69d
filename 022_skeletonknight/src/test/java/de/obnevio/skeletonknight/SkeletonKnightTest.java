/*
 * Tests the skeleton knight entity, its spawn egg, armour variants, goals, spawn rules, dungeon
 * spawns and renderer in a booted overworld. The constructor builds small terrain for the spawn
 * tests: a roofed strip at x 0..3 and a lone floor block at x 10, all at z 0. The helpers create
 * knights either directly or through m_6518_ with a tag holding the armour variant. Tests then
 * compare fresh, spawned and loaded knights.
 */
package de.obnevio.skeletonknight;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

class SkeletonKnightTest {
    private final ServerLevel level = Main.boot().overworld();

    /** Stone floor at y 50 and roof at y 70 over x 0..3; open sky over x 10. */
    SkeletonKnightTest() {
        // Only z 0 is built. With the floor at 50 and the roof at 70, there are 19 blocks between
        // them.
        for (var x = 0; x < 4; x++) {
            level.m_46597_(new BlockPos(x, 50, 0), Blocks.f_50069_.m_49966_());
            level.m_46597_(new BlockPos(x, 70, 0), Blocks.f_50069_.m_49966_());
        }
        level.m_46597_(new BlockPos(10, 50, 0), Blocks.f_50069_.m_49966_());
    }

    /**
     * Creates a knight through the registered type's m_20615_ without calling m_6518_.
     */
    private SkeletonKnight knight() {
        return SkeletonKnightMod.KNIGHT.get().m_20615_(level);
    }

    /**
     * Runs m_6518_ as a SPAWN_EGG spawn with the given tag, which may be null to let the variant
     * be rolled.
     */
    private SkeletonKnight spawned(CompoundTag tag) {
        final var k = knight();
        k.m_6518_(level, new DifficultyInstance(), MobSpawnType.SPAWN_EGG, null, tag);
        return k;
    }

    /**
     * Builds a tag that holds only the armour variant under ARMOR_VARIANT_TAG.
     */
    private static CompoundTag variant(int v) {
        final var tag = new CompoundTag();
        tag.m_128405_(SkeletonKnight.ARMOR_VARIANT_TAG, v);
        return tag;
    }

    @Test
    void knightTypeHasItsAttributesAndSkeletonSounds() {
        assertSame(SkeletonKnightMod.KNIGHT.get(), BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation("skeletonknight:skeleton_knight")));
        final var k = knight();
        // The attribute f_22279_ must be exactly 0.23, within 1e-9.
        assertEquals(0.23, k.m_21051_(Attributes.f_22279_).value(), 1e-9);
        k.playAmbientSound();
        // The last three recorded sounds must match the three calls in order: the ambient sound,
        // the hit of 1, and the hit of 100.
        k.hurt(new DamageSource(null, null, null), 1);
        k.hurt(new DamageSource(null, null, null), 100);
        final var sounds = level.sounds().stream().map(s -> s.event()).toList();
        assertEquals(List.of(SoundEvents.f_12423_, SoundEvents.f_12381_, SoundEvents.f_12424_), sounds.subList(sounds.size() - 3, sounds.size()));
    }

    @Test
    void spawnEggIsListedAndSpawnsAKnightWithTheEggsVariant() {
        final var egg = SkeletonKnightMod.EGG.get();
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(CreativeModeTabs.f_256731_.m_135782_()).displayItems().stream().anyMatch(s -> s.m_41720_() == egg));
        final var player = Main.boot().player();
        final var stack = new ItemStack(egg);
        // Variant 1 goes in the stack's EntityTag, so the knight spawned from the egg takes that
        // variant and wears f_42465_ on its chest.
        stack.m_41784_().m_128365_("EntityTag", variant(1));
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The egg is used on the top face of (20, 60, 20), and the knight is expected at exactly
        // that position.
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(20, 60, 20), false));
        final var k = (SkeletonKnight) player.m_9236_().entities().stream().filter(SkeletonKnight.class::isInstance).findFirst().orElseThrow();
        assertEquals(new BlockPos(20, 60, 20), k.m_20183_());
        assertEquals(1, k.getArmorVariant());
        assertEquals(Items.f_42465_, k.item(EquipmentSlot.CHEST).m_41720_());
    }

    @Test
    void variantsGiveTheirGearAndSavesKeepIt() {
        final var chain = spawned(variant(1));
        // Variant 1 gives a fixed item in the main hand and in each of the four armour slots.
        assertEquals(List.of(Items.f_42383_, Items.f_42464_, Items.f_42465_, Items.f_42466_, Items.f_42467_),
                List.of(EquipmentSlot.MAINHAND, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET).stream().map(s -> chain.item(s).m_41720_()).toList());
        // Out-of-range variants are clamped. A value of 5 becomes 2, which leaves the head empty
        // and puts f_42469_ on the chest, and -1 becomes 0.
        final var clamped = spawned(variant(5));
        assertEquals(2, clamped.getArmorVariant());
        assertTrue(clamped.item(EquipmentSlot.HEAD).m_41619_());
        assertEquals(Items.f_42469_, clamped.item(EquipmentSlot.CHEST).m_41720_());
        assertEquals(0, spawned(variant(-1)).getArmorVariant());
        // With no tag the variant is rolled in 0..2. Each of the 20 spawns is checked: none is
        // left-handed or picks up loot, and every slot's drop chance is 0.085.
        for (var i = 0; i < 20; i++) {
            final var k = spawned(null);
            assertTrue(k.getArmorVariant() >= 0 && k.getArmorVariant() < 3);
            assertFalse(k.isLeftHanded() || k.canPickUpLoot());
            for (var slot : EquipmentSlot.values()) assertEquals(0.085F, k.dropChance(slot));
        }
        // Saved gear stays as saved; a save without gear is dressed by its variant, then never re-rolled.
        chain.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
        // The chest item set after spawning survives save and load, overriding the item that
        // variant 1 would give.
        final var saved = new CompoundTag();
        chain.m_7380_(saved);
        final var loaded = knight();
        loaded.m_7378_(saved);
        assertEquals(1, loaded.getArmorVariant());
        assertEquals(Items.f_42469_, loaded.item(EquipmentSlot.CHEST).m_41720_());
        // A tag with a variant but no gear is dressed from that variant when loaded.
        final var bare = knight();
        bare.m_7378_(variant(1));
        assertEquals(Items.f_42465_, bare.item(EquipmentSlot.CHEST).m_41720_());
        // An empty tag loads as variant 0. The later NATURAL m_6518_ call keeps both that variant
        // and its f_42469_ chest.
        final var old = knight();
        old.m_7378_(new CompoundTag());
        old.m_6518_(level, new DifficultyInstance(), MobSpawnType.NATURAL, null, null);
        assertEquals(0, old.getArmorVariant());
        assertEquals(Items.f_42469_, old.item(EquipmentSlot.CHEST).m_41720_());
    }

    @Test
    void knightFightsWithOneMeleeGoalOnTheServerOnly() {
        final var k = knight();
        // A bow goal at priority 2 and a melee goal at priority 3 are added before loading. After
        // m_7378_ they must have been replaced by a single melee goal at priority 4.
        k.f_21345_.m_25352_(2, new RangedBowAttackGoal(k));
        k.f_21345_.m_25352_(3, new MeleeAttackGoal(k, 1, false));
        k.m_7378_(new CompoundTag());
        final var goals = List.copyOf(k.f_21345_.m_148105_());
        assertEquals(1, goals.size());
        assertEquals(4, goals.get(0).priority());
        assertInstanceOf(MeleeAttackGoal.class, goals.get(0).m_26015_());
        // After each m_8119_, m_5912_ follows the target: true while a target is set, false once
        // it is cleared.
        k.setTarget(Main.boot().player());
        k.m_8119_();
        assertTrue(k.m_5912_());
        k.setTarget(null);
        k.m_8119_();
        assertFalse(k.m_5912_());
        // A knight built on the client level f_91073_ has no goals at all.
        assertTrue(new SkeletonKnight(SkeletonKnightMod.KNIGHT.get(), Minecraft.m_91087_().f_91073_).f_21345_.m_148105_().isEmpty());
    }

    @Test
    void naturalSpawnsOnlyDeepUnderground() {
        final var type = SkeletonKnightMod.KNIGHT.get();
        final var random = level.f_46441_;
        // At (0, 51, 0), standing on the floor at 50 under the roof at 70, a natural spawn is
        // allowed.
        assertTrue(SpawnPlacements.check(type, level, MobSpawnType.NATURAL, new BlockPos(0, 51, 0), random));
        // After a block is added at y 63, the check at y 64 is refused. At x 10 the floor has
        // nothing above it, and at y 52 the floor block at 50 is not directly below.
        level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_());
        assertFalse(SpawnPlacements.check(type, level, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), random), "7 below the roof");
        assertFalse(SpawnPlacements.check(type, level, MobSpawnType.NATURAL, new BlockPos(10, 51, 0), random), "open sky");
        assertFalse(SpawnPlacements.check(type, level, MobSpawnType.NATURAL, new BlockPos(0, 52, 0), random), "no floor");
        // At the open-sky spot, m_5545_ fails for NATURAL and CHUNK_GENERATION but passes for
        // SPAWN_EGG.
        final var k = knight();
        k.m_6034_(10.5, 51, 0.5);
        assertFalse(k.m_5545_(level, MobSpawnType.NATURAL));
        assertFalse(k.m_5545_(level, MobSpawnType.CHUNK_GENERATION));
        assertTrue(k.m_5545_(level, MobSpawnType.SPAWN_EGG));
    }

    @Test
    void theOverworldsMonsterListHoldsTheKnightAtItsBaseWeight() {
        // The biome at BlockPos.f_121853_ must list the knight among MONSTER spawners with weight
        // KnightSpawnPolicy.BASE_WEIGHT. A spawn at (3, 51, 0), under the roof, must then yield a
        // knight first.
        final var monsters = level.m_204166_(BlockPos.f_121853_).m_203334_().modifiableBiomeInfo().get().mobSpawnSettings().spawners(MobCategory.MONSTER);
        assertTrue(monsters.stream().anyMatch(d -> d.f_48404_ == SkeletonKnightMod.KNIGHT.get() && d.m_142631_().m_146281_() == KnightSpawnPolicy.BASE_WEIGHT));
        assertInstanceOf(SkeletonKnight.class, NaturalSpawner.spawnAt(level, MobCategory.MONSTER, new BlockPos(3, 51, 0)).get(0), "underground, outside any dungeon");
    }

    @Test
    void dungeonsAddTheKnightToMonsterSpawns() {
        // The dungeon covers (0, 48, 0) to (2, 60, 2), so (1, 51, 0) lies inside and (3, 51, 0)
        // lies one step outside along x.
        final var dungeon = MappedRegistry.of(Registries.f_256944_).m_7745_(new ResourceLocation("betterdungeons:skeleton_dungeon"));
        level.m_215010_().place(dungeon, new BlockPos(0, 48, 0), new BlockPos(2, 60, 2));
        // CREATURE spawns get nothing inside the dungeon, and a PotentialSpawns event posted for
        // the outside position stays empty.
        assertTrue(NaturalSpawner.spawnAt(level, MobCategory.CREATURE, new BlockPos(1, 51, 0)).isEmpty());
        final var outside = new LevelEvent.PotentialSpawns(level, MobCategory.MONSTER, new BlockPos(3, 51, 0), List.of());
        MinecraftForge.EVENT_BUS.post(outside);
        assertTrue(outside.getSpawnerDataList().isEmpty(), "outside the dungeon");
        // Inside the dungeon, a MONSTER spawn yields a knight that is also added to the level.
        final var spawned = NaturalSpawner.spawnAt(level, MobCategory.MONSTER, new BlockPos(1, 51, 0));
        assertInstanceOf(SkeletonKnight.class, spawned.get(0));
        assertTrue(level.entities().contains(spawned.get(0)));
        final var event = new LevelEvent.PotentialSpawns(level, MobCategory.MONSTER, new BlockPos(1, 51, 0), List.of());
        // The same event posted twice still holds a single entry of weight 18, so a repeated post
        // adds no duplicate.
        MinecraftForge.EVENT_BUS.post(event);
        MinecraftForge.EVENT_BUS.post(event);
        assertEquals(List.of(18), event.getSpawnerDataList().stream().map(d -> d.m_142631_().m_146281_()).toList(), "added once");
        // An event for the client level f_91073_ gets no entries.
        final var client = new LevelEvent.PotentialSpawns(Minecraft.m_91087_().f_91073_, MobCategory.MONSTER, new BlockPos(1, 51, 0), List.of());
        MinecraftForge.EVENT_BUS.post(client);
        assertTrue(client.getSpawnerDataList().isEmpty());
    }

    @Test
    void rendererDrawsTheKnightItsArmourAndArmsOnItsShoulders() {
        final var k = spawned(variant(1));
        // Sets 0.25, and the arm positions checked below use this value as the angle.
        k.attackAnim = 0.25F;
        final var drawn = new ArrayList<String>();
        // Each buffer request appends its render type and shape as one string, so the assertions
        // compare draw calls as text.
        final MultiBufferSource buffers = type -> shape -> drawn.add(type + " " + shape);
        EntityRenderDispatcher.render(k, 0F, new PoseStack(), buffers, 15);
        assertTrue(drawn.contains("entity skeletonknight:textures/entity/skeleton_knight.png body[] at 0.0,0.0,0.0"));
        assertTrue(drawn.stream().anyMatch(s -> s.startsWith("entity minecraft:textures/models/armor/chainmail_chestplate.png")));
        assertTrue(drawn.contains("entity minecraft:iron_sword item minecraft:iron_sword THIRD_PERSON_RIGHT_HAND"));
        final var model = (HumanoidModel<?>) ((LivingEntityRenderer<?, ?>) EntityRenderDispatcher.renderer(k)).m_7200_();
        // Each arm lies on a circle of radius 5 turned by 0.25. For f_102811_, x is -5cos(0.25) ≈
        // -4.845 and z is 5sin(0.25) ≈ 1.237, and f_102812_ takes both values with the opposite
        // sign.
        assertEquals(-5 * Math.cos(0.25), model.f_102811_.f_104200_, 1e-5);
        assertEquals(5 * Math.sin(0.25), model.f_102811_.f_104202_, 1e-5);
        assertEquals(5 * Math.cos(0.25), model.f_102812_.f_104200_, 1e-5);
        assertEquals(-5 * Math.sin(0.25), model.f_102812_.f_104202_, 1e-5);
    }
}
