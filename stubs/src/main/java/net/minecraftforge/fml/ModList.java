// Stand-in for Forge's ModList: which mods are loaded.
package net.minecraftforge.fml;

import java.util.Collection;

import net.minecraftforge.forgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return ModLoader.mods().containsKey(modId);
    }

    /** The mod's file, null when the mod is not loaded. */
    public IModFileInfo getModFileById(String modId) {
        final var mod = ModLoader.mods().get(modId);
        return mod == null ? null : () -> path -> mod.root.resolve(String.join("/", path));
    }

    public Collection<ModContainer> getMods() {
        return ModLoader.mods().values();
    }
}
