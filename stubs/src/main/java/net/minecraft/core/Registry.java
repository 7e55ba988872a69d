// Stand-in for Minecraft's Registry: ids to objects and back.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** The id of an entry, null when it is not registered. */
    ResourceLocation m_7981_(T value);

    /** The entry under an id, null when there is none. */
    T m_7745_(ResourceLocation id);

    boolean m_7804_(ResourceLocation id);

    /** The key of an entry, empty when it is not registered. */
    default java.util.Optional<net.minecraft.resources.ResourceKey<T>> m_7854_(T value) {
        return java.util.Optional.ofNullable(m_7981_(value)).map(id -> net.minecraft.resources.ResourceKey.m_135785_(((MappedRegistry<T>) this).key(), id));
    }

    /** The entry under the key; throws when there is none. */
    default Holder.Reference<T> m_246971_(net.minecraft.resources.ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key " + key.m_135782_()));
    }

    /** The entry under the key, empty when there is none. */
    default java.util.Optional<Holder.Reference<T>> m_203636_(net.minecraft.resources.ResourceKey<T> key) {
        return java.util.Optional.ofNullable(m_7745_(key.m_135782_())).map(v -> new Holder.Reference<>(key, v));
    }
}
