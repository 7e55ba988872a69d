// Stand-in for Minecraft's NaturalSpawner: natural spawn passes over a chunk and attempts at one spot, with Forge's spawn events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    /** The mob counts a pass starts from; the stand-in keeps no caps, so it holds nothing. */
    public static class SpawnState {
    }

    /**
     * One pass: each category the flags allow tries once, at a random column of the chunk and a
     * random height up to its surface.
     */
    public static void m_47029_(ServerLevel level, LevelChunk chunk, SpawnState state, boolean spawnFriendlies, boolean spawnEnemies, boolean spawnPersistent) {
        for (var category : MobCategory.values()) {
            if ((!spawnFriendlies && category.friendly) || (!spawnPersistent && category.persistent) || (!spawnEnemies && !category.friendly)) continue;
            final var x = chunk.pos().m_45604_() + level.f_46441_.m_188503_(16);
            final var z = chunk.pos().m_45605_() + level.f_46441_.m_188503_(16);
            final var top = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            spawnAt(level, category, new BlockPos(x, level.m_141937_() + level.f_46441_.m_188503_(top - level.m_141937_() + 1), z));
        }
    }

    /**
     * Stand-in only: the biome's spawn list at the spot (as its biome modifiers made it, then what
     * PotentialSpawns listeners make of it) gives one entry by weight; each of its group spawns at
     * pos when the type's placement rule and Forge's PositionCheck (by default the mob's own check)
     * allow and FinalizeSpawn does not cancel it, set up as a natural spawn.
     */
    public static List<Mob> spawnAt(ServerLevel level, MobCategory category, BlockPos pos) {
        final var spawns = level.m_204166_(pos).m_203334_().modifiableBiomeInfo().get().mobSpawnSettings().spawners(category);
        final var event = new LevelEvent.PotentialSpawns(level, category, pos, spawns);
        final var out = new ArrayList<Mob>();
        if (MinecraftForge.EVENT_BUS.post(event)) return out;
        var roll = event.getSpawnerDataList().stream().mapToInt(d -> d.m_142631_().m_146281_()).sum();
        if (roll <= 0) return out;
        roll = level.f_46441_.m_188503_(roll);
        for (var data : event.getSpawnerDataList()) {
            roll -= data.m_142631_().m_146281_();
            if (roll >= 0) continue;
            final var count = data.f_48405_ + level.f_46441_.m_188503_(data.f_48406_ - data.f_48405_ + 1);
            for (var i = 0; i < count; i++) {
                if (!SpawnPlacements.check(data.f_48404_, level, MobSpawnType.NATURAL, pos, level.f_46441_)) continue;
                if (!(data.f_48404_.m_20615_(level) instanceof Mob mob)) continue;
                mob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                final var check = new MobSpawnEvent.PositionCheck(mob, level, MobSpawnType.NATURAL);
                MinecraftForge.EVENT_BUS.post(check);
                if (check.getResult() == Event.Result.DENY || (check.getResult() == Event.Result.DEFAULT && !mob.m_5545_(level, MobSpawnType.NATURAL))) continue;
                final var finalize = new MobSpawnEvent.FinalizeSpawn(mob, level, MobSpawnType.NATURAL);
                MinecraftForge.EVENT_BUS.post(finalize);
                if (finalize.isSpawnCancelled()) continue;
                mob.m_6518_(level, new DifficultyInstance(), MobSpawnType.NATURAL, null, null);
                level.m_7967_(mob);
                out.add(mob);
            }
            break;
        }
        return out;
    }
}
