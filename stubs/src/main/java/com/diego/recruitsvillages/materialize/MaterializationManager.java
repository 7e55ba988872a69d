// Stand-in for Recruits Villages' MaterializationManager: the factions it holds, their levels, and which villages stand.
package com.diego.recruitsvillages.materialize;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.diego.recruitsvillages.data.FactionData;
import com.diego.recruitsvillages.data.LivingVillagesSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class MaterializationManager {
    private static final Map<UUID, ServerLevel> LEVELS = new LinkedHashMap<>();
    private static final Set<UUID> MATERIALIZED = new HashSet<>();

    /** Stand-in only: holds the faction's village, centred at center in the level; it stands there when materialized. */
    public static void hold(UUID id, ServerLevel level, BlockPos center, boolean materialized) {
        LivingVillagesSavedData.get(level).putFaction(id, new FactionData(center));
        LEVELS.put(id, level);
        if (materialized) MATERIALIZED.add(id);
        else MATERIALIZED.remove(id);
    }

    public static Collection<UUID> activeFactionIds() {
        return List.copyOf(LEVELS.keySet());
    }

    public static ServerLevel levelOf(UUID id) {
        return LEVELS.get(id);
    }

    public static boolean isMaterialized(UUID id) {
        return MATERIALIZED.contains(id);
    }
}
