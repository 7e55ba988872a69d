// Stand-in for Minecraft's RegistryAccess: the registries by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) {
        return MappedRegistry.of(key);
    }
}
