// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, kept as saved tags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    /** The data under the name: loaded from its saved tag when there is one, else made new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }

    /** Stand-in only: saves every piece of data and forgets the loaded objects, as a restart does. */
    public void saveAndReload() {
        cache.forEach((name, data) -> saved.put(name, data.m_7176_(new CompoundTag())));
        cache.clear();
    }
}
