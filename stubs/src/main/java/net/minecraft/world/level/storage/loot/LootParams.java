// Stand-in for Minecraft's LootParams: the level and values a loot table is rolled with.
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    /** Stand-in only. */
    public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel m_287182_() {
        return level;
    }

    /** The value, null when the roll was not given it. */
    @SuppressWarnings("unchecked")
    public <T> T m_287267_(LootContextParam<T> param) {
        return (T) params.get(param);
    }
}
