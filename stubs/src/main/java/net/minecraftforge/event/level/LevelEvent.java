// Stand-in for Forge's LevelEvent: events about a level.
package net.minecraftforge.event.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    /** Posted when a level unloads. */
    public static class Unload extends LevelEvent {
        public Unload(LevelAccessor level) {
            super(level);
        }
    }

    /** Posted by a natural spawn attempt with the spot's spawn list, which listeners may change. */
    @Cancelable
    public static class PotentialSpawns extends LevelEvent {
        private final MobCategory category;
        private final BlockPos pos;
        private final List<MobSpawnSettings.SpawnerData> list;

        public PotentialSpawns(LevelAccessor level, MobCategory category, BlockPos pos, List<MobSpawnSettings.SpawnerData> list) {
            super(level);
            this.category = category;
            this.pos = pos;
            this.list = new ArrayList<>(list);
        }

        public MobCategory getMobCategory() {
            return category;
        }

        public BlockPos getPos() {
            return pos;
        }

        /**
         * Hands out the live list, so callers may change it directly; Forge returns an
         * unmodifiable view, and listeners change the list through its add and remove methods.
         */
        public List<MobSpawnSettings.SpawnerData> getSpawnerDataList() {
            return list;
        }

        public void addSpawnerData(MobSpawnSettings.SpawnerData data) {
            list.add(data);
        }
    }
}
