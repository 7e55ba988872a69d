// Stand-in for Minecraft's Pack: a resource or data pack the game can use.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

public record Pack(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
    public interface ResourcesSupplier {
        PathPackResources open(String id);
    }

    public enum Position {
        TOP, BOTTOM
    }

    /** The pack, or null when its files have no pack.mcmeta. */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        return resources.open(id).resource("pack.mcmeta") == null ? null : new Pack(id, title, required, resources, type, position, source);
    }
}
