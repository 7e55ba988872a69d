// Stand-in for Minecraft's ResourceManager: the client's assets on the class path.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    /** assets/<namespace>/<path>, when there. */
    public Optional<Resource> m_213713_(ResourceLocation id) {
        final var url = ResourceManager.class.getClassLoader().getResource("assets/" + id.m_135827_() + "/" + id.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }
}
