// Stand-in for Minecraft's NaturalSpawner: a natural spawn attempt at one spot, with Forge's PotentialSpawns.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

public final class NaturalSpawner {
    private static List<MobSpawnSettings.SpawnerData> biomeSpawns;

    private NaturalSpawner() {
    }

    /**
     * Stand-in only: the spot's spawn list (what forge:add_spawns biome modifiers add, then what
     * PotentialSpawns listeners make of it) gives one entry by weight; each of its group spawns at
     * pos when the type's placement rule and the mob's own check allow, set up as a natural spawn.
     */
    public static List<Mob> spawnAt(ServerLevel level, MobCategory category, BlockPos pos) {
        final var spawns = new ArrayList<MobSpawnSettings.SpawnerData>();
        for (var data : biomeSpawns()) if (data.f_48404_.category() == category) spawns.add(data);
        final var event = new LevelEvent.PotentialSpawns(level, category, pos, spawns);
        final var out = new ArrayList<Mob>();
        if (MinecraftForge.EVENT_BUS.post(event)) return out;
        var roll = event.getSpawnerDataList().stream().mapToInt(d -> d.m_142631_().m_146281_()).sum();
        if (roll <= 0) return out;
        roll = level.f_46441_.m_188503_(roll);
        for (var data : event.getSpawnerDataList()) {
            roll -= data.m_142631_().m_146281_();
            if (roll >= 0) continue;
            final var count = data.minCount + level.f_46441_.m_188503_(data.maxCount - data.minCount + 1);
            for (var i = 0; i < count; i++) {
                if (!SpawnPlacements.check(data.f_48404_, level, MobSpawnType.NATURAL, pos, level.f_46441_)) continue;
                if (!(data.f_48404_.m_20615_(level) instanceof Mob mob)) continue;
                mob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                if (!mob.m_5545_(level, MobSpawnType.NATURAL)) continue;
                mob.m_6518_(level, new DifficultyInstance(), MobSpawnType.NATURAL, null, null);
                level.m_7967_(mob);
                out.add(mob);
            }
            break;
        }
        return out;
    }

    private static synchronized List<MobSpawnSettings.SpawnerData> biomeSpawns() {
        if (biomeSpawns != null) return biomeSpawns;
        final var out = new ArrayList<MobSpawnSettings.SpawnerData>();
        for (var file : ChunkGenerator.resources("forge/biome_modifier")) {
            final var modifier = ChunkGenerator.read(file).getAsJsonObject();
            if (!modifier.get("type").getAsString().equals("forge:add_spawns")) continue;
            final var spawners = modifier.get("spawners");
            for (var e : spawners.isJsonArray() ? spawners.getAsJsonArray().asList() : List.of(spawners)) {
                final var s = e.getAsJsonObject();
                final var type = BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation(s.get("type").getAsString()));
                if (type == null) throw new IllegalStateException("Unknown entity type in " + file);
                out.add(new MobSpawnSettings.SpawnerData(type, s.get("weight").getAsInt(), s.get("minCount").getAsInt(), s.get("maxCount").getAsInt()));
            }
        }
        return biomeSpawns = out;
    }
}
