// Stand-in for Minecraft's MobSpawnSettings: a biome's weighted spawn lists by category.
package net.minecraft.world.level.biome;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.random.Weight;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawners) {
        spawners.forEach((category, list) -> this.spawners.put(category, List.copyOf(list)));
    }

    /** Stand-in only: the entries of a category. */
    public List<SpawnerData> spawners(MobCategory category) {
        return spawners.getOrDefault(category, List.of());
    }

    /** One entry of a spawn list: a type, its weight and its group size. */
    public static class SpawnerData {
        public final EntityType<?> f_48404_;
        private final Weight weight;
        /** Smallest group. */
        public final int f_48405_;
        /** Largest group. */
        public final int f_48406_;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.f_48404_ = type;
            this.weight = new Weight(weight);
            this.f_48405_ = minCount;
            this.f_48406_ = maxCount;
        }

        public Weight m_142631_() {
            return weight;
        }
    }
}
