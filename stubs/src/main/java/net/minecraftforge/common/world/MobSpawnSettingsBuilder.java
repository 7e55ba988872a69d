// Stand-in for Forge's MobSpawnSettingsBuilder: a biome's spawn lists, open to change.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class MobSpawnSettingsBuilder {
    private final Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public MobSpawnSettingsBuilder(MobSpawnSettings original) {
        // Only the spawner lists are copied, while Forge's builder also keeps the mob spawn costs
        // and creature spawn probability.
        for (var category : MobCategory.values()) spawners.put(category, new ArrayList<>(original.spawners(category)));
    }

    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) {
        return spawners.get(category);
    }

    /** Stand-in only: the settings as changed. */
    public MobSpawnSettings build() {
        return new MobSpawnSettings(spawners);
    }
}
