// Stand-in for Minecraft's Holder: a registry entry by its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** Whether this is the entry of that key. */
    boolean m_203565_(ResourceKey<T> key);

    T m_203334_();

    /** Whether the entry is in the tag. */
    boolean m_203656_(net.minecraft.tags.TagKey<T> tag);

    /** Stand-in only: the entry of a key. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public boolean m_203565_(ResourceKey<T> other) {
            return key.equals(other);
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public boolean m_203656_(net.minecraft.tags.TagKey<T> tag) {
            return MappedRegistry.of(tag.f_203867_()).tagIds(tag.f_203868_()).contains(key.m_135782_());
        }
    }
}
