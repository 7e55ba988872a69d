/*
 * Adds an extra skeleton knight entry to monster spawn lists at positions that are both deep
 * underground and inside one of the listed dungeon structures. For each potential-spawns event,
 * the handler filters by category and server level, applies the depth test from KnightSpawnPolicy,
 * then scans the structure list. Last, it appends one entry with DUNGEON_BONUS_WEIGHT unless a
 * matching entry is already there.
 */
package de.obnevio.skeletonknight;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SkeletonKnightMod.ID)
public final class KnightSpawning {
    /**
     * Ids outside this mod's namespace. An id whose structure is absent from the registry is
     * skipped rather than causing a failure.
     */
    public static final List<ResourceLocation> DUNGEONS = List.of(
            new ResourceLocation("dungeoncrawl", "dungeon"),
            new ResourceLocation("betterdungeons", "small_dungeon"),
            new ResourceLocation("betterdungeons", "skeleton_dungeon"),
            new ResourceLocation("betterdungeons", "zombie_dungeon"),
            new ResourceLocation("betterdungeons", "spider_dungeon"),
            new ResourceLocation("dungeonnowloading", "labyrinth")
    );

    private KnightSpawning() {
    }

    public static boolean isDungeonPiece(ServerLevel level, BlockPos pos) {
        Registry<Structure> structures = level.m_9598_().m_175515_(Registries.f_256944_);
        // Checks ids in list order and returns at the first structure that contains pos. If none
        // match, including when none are registered, the result is false.
        for (ResourceLocation id : DUNGEONS) {
            Optional<Holder.Reference<Structure>> structure =
                    structures.m_203636_(ResourceKey.m_135785_(Registries.f_256944_, id));
            if (structure.isPresent()
                    && level.m_215010_().m_220524_(pos, structure.get().m_203334_()).m_73603_()) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void potentialSpawns(LevelEvent.PotentialSpawns event) {
        // Only monster lists on a server level are touched. Client levels and other categories
        // return before any lookup.
        if (event.getMobCategory() != MobCategory.MONSTER
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        BlockPos pos = event.getPos();
        // The cheap depth test runs first, and the || stops at its failure, so surface positions
        // never reach the structure scan.
        if (!KnightSpawnPolicy.isUnderground(
                pos.m_123342_(),
                level.m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()),
                level.m_45527_(pos)
        ) || !isDungeonPiece(level, pos)) {
            return;
        }
        // Avoid adding the dungeon bonus entry twice
        if (event.getSpawnerDataList().stream().anyMatch(data -> data.f_48404_ == SkeletonKnightMod.KNIGHT.get()
                && data.m_142631_().m_146281_() == KnightSpawnPolicy.DUNGEON_BONUS_WEIGHT)) {
            return;
        }
        // The two 1s are the minimum and maximum group size, so each bonus pick yields a single
        // knight.
        event.addSpawnerData(new MobSpawnSettings.SpawnerData(
                SkeletonKnightMod.KNIGHT.get(),
                KnightSpawnPolicy.DUNGEON_BONUS_WEIGHT,
                1,
                1
        ));
    }
}
