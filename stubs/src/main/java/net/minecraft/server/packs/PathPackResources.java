// Stand-in for Minecraft's PathPackResources: a pack's files in a folder.
package net.minecraft.server.packs;

import java.nio.file.Files;
import java.nio.file.Path;

public class PathPackResources {
    private final Path root;

    public PathPackResources(String id, Path root, boolean builtin) {
        this.root = root;
    }

    /** Stand-in only: the pack's file at the path, null when it has none. */
    public Path resource(String path) {
        final var file = root.resolve(path);
        return Files.isRegularFile(file) ? file : null;
    }
}
