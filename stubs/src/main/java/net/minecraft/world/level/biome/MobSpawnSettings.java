// Stand-in for Minecraft's MobSpawnSettings: only what this project calls.
package net.minecraft.world.level.biome;

import net.minecraft.util.random.Weight;
import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    /** One entry of a spawn list: a type, its weight and its group size. */
    public static class SpawnerData {
        public final EntityType<?> f_48404_;
        private final Weight weight;
        public final int minCount;
        public final int maxCount;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.f_48404_ = type;
            this.weight = new Weight(weight);
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        public Weight m_142631_() {
            return weight;
        }
    }
}
