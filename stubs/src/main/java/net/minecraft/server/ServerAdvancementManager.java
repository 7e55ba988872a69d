// Stand-in for Minecraft's ServerAdvancementManager: the advancements in data/<ns>/advancements on the class path.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    /** The advancement of the id, null when there is none. */
    public Advancement m_136041_(ResourceLocation id) {
        final var file = "data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
        return ServerAdvancementManager.class.getClassLoader().getResource(file) == null ? null : new Advancement(id);
    }
}
