// Stand-in for Forge's ModContainer: one loaded mod, its bus, instance and configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus bus = new EventBus();
    final List<ModConfig> configs = new ArrayList<>();
    Object instance;
    /** The top of the mod's jar or folder. */
    java.nio.file.Path root;

    ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return bus;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
