// Stand-in for Forge's ModList: which mods are loaded.
package net.minecraftforge.fml;

import java.util.Collection;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return ModLoader.mods().containsKey(modId);
    }

    public Collection<ModContainer> getMods() {
        return ModLoader.mods().values();
    }
}
