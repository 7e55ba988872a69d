// Stand-in for Minecraft's Registry: ids to objects and back.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** The id of an entry, null when it is not registered. */
    ResourceLocation m_7981_(T value);

    /** The entry under an id, null when there is none. */
    T m_7745_(ResourceLocation id);

    boolean m_7804_(ResourceLocation id);
}
