// Stand-in for Minecraft's Registry: ids to objects and back.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** The id of an entry, null when it is not registered. */
    ResourceLocation m_7981_(T value);

    /** The entry under an id, null when there is none. */
    T m_7745_(ResourceLocation id);

    boolean m_7804_(ResourceLocation id);

    /** The entry under the key, empty when there is none. */
    default java.util.Optional<Holder.Reference<T>> m_203636_(net.minecraft.resources.ResourceKey<T> key) {
        return java.util.Optional.ofNullable(m_7745_(key.m_135782_())).map(v -> new Holder.Reference<>(key, v));
    }
}
