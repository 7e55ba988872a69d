// Stand-in for Minecraft's MappedRegistry, also serving as Forge's registry: entries and their tags.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

public class MappedRegistry<T> implements Registry<T>, IForgeRegistry<T> {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> ALL = new LinkedHashMap<>();

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<T>> tags = new HashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tagIds = new HashMap<>();

    private MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> MappedRegistry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (MappedRegistry<T>) ALL.computeIfAbsent(key, k -> new MappedRegistry<>(key));
    }

    public static synchronized Collection<MappedRegistry<?>> all() {
        return List.copyOf(ALL.values());
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        // Only ids are checked; the same value under a second id replaces its reverse entry, where
        // Minecraft's throws on a duplicate value.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        return id == null ? null : byId.get(id);
    }

    @Override
    public boolean m_7804_(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        return List.copyOf(byId.values()).iterator();
    }

    // Forge's names for the same lookups.
    @Override
    public ResourceLocation getKey(T value) {
        return m_7981_(value);
    }

    @Override
    public T getValue(ResourceLocation id) {
        return m_7745_(id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return m_7804_(id);
    }

    @Override
    public Collection<T> getValues() {
        return List.copyOf(byId.values());
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Set.copyOf(byId.keySet());
    }

    /** Whether the entry is in the tag, read from every data/<ns>/tags/<folder>/<path>.json on the class path. */
    public boolean isIn(TagKey<T> tag, T value) {
        return tag(tag.f_203868_()).contains(value);
    }

    public synchronized Set<T> tag(ResourceLocation id) {
        final var known = tags.get(id);
        // Tags are read on first ask and kept; Minecraft's rebinds them whenever data packs load.
        if (known != null) return known;
        final var out = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());
        // Unregistered ids are dropped silently; Minecraft's fails to load a tag with a missing
        // required entry.
        for (var entry : tagIds(id)) if (m_7745_(entry) != null) out.add(m_7745_(entry));
        tags.put(id, out);
        return out;
    }

    /** The ids a tag lists, those of the tags it names included. */
    public synchronized Set<ResourceLocation> tagIds(ResourceLocation id) {
        final var known = tagIds.get(id);
        if (known != null) return known;
        final var out = new HashSet<ResourceLocation>();
        tagIds.put(id, out);
        final var file = "data/" + id.m_135827_() + "/tags/" + tagFolder() + "/" + id.m_135815_() + ".json";
        try {
            final var urls = MappedRegistry.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (var in = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // The "replace" flag is ignored, so every file's values are merged; in
                    // Minecraft's, a file with replace true drops earlier entries.
                    for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        final var entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (entry.startsWith("#")) out.addAll(tagIds(new ResourceLocation(entry.substring(1))));
                        else out.add(new ResourceLocation(entry));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tag " + file, e);
        }
        return out;
    }

    private String tagFolder() {
        final var path = key.m_135782_().m_135815_();
        return switch (path) {
            case "block", "item", "fluid", "entity_type", "game_event" -> path + "s";
            default -> path;
        };
    }
}
