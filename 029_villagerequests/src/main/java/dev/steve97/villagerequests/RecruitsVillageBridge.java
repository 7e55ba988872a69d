/*
 * Lists the other mod's materialized villages in a given level as keyed centre positions, reaching
 * that mod only through reflection. Method handles are resolved once into static fields and
 * reused. initialized becomes true only after all six lookups succeed, and any exception or
 * linkage error sets disabled for the rest of the run, so every later call returns an empty list.
 */
package dev.steve97.villagerequests;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.ModList;

import org.slf4j.LoggerFactory;

/**
 * Reflective integration with the Recruits Villages mod. The methods are looked up only when that mod is
 * loaded, and the integration switches itself off after the first failure.
 */
public final class RecruitsVillageBridge {
    /**
     * key is "recruitsvillages:" followed by the faction UUID.
     */
    public record Village(String key, BlockPos center) {}

    private static boolean initialized;
    private static boolean disabled;
    private static Method activeIds;
    private static Method levelOf;
    private static Method getData;
    private static Method getFaction;
    private static Method getCenter;
    private static Method isMaterialized;

    private RecruitsVillageBridge() {}

    /** Reads live Recruits villages for this level; returns no remote villages if incompatible/unavailable. */
    public static List<Village> activeVillages(ServerLevel level) {
        if (disabled || !ModList.get().isLoaded("recruitsvillages")) return List.of();
        try {
            if (!initialized) {
                Class<?> materialization = Class.forName("com.diego.recruitsvillages.materialize.MaterializationManager");
                Class<?> data = Class.forName("com.diego.recruitsvillages.data.LivingVillagesSavedData");
                Class<?> faction = Class.forName("com.diego.recruitsvillages.data.FactionData");
                activeIds = materialization.getMethod("activeFactionIds");
                levelOf = materialization.getMethod("levelOf", UUID.class);
                isMaterialized = materialization.getMethod("isMaterialized", UUID.class);
                getData = data.getMethod("get", ServerLevel.class);
                getFaction = data.getMethod("getFaction", UUID.class);
                getCenter = faction.getMethod("getCenterPos");
                initialized = true;
            }
            List<Village> out = new ArrayList<>();
            // Static methods are invoked with a null receiver; getFaction, on this saved-data
            // object, and getCenterPos, on each faction, are the instance calls.
            Object data = getData.invoke(null, level);
            for (Object raw : (Collection<?>) activeIds.invoke(null)) {
                // Ids that are not UUIDs, or whose level is a different instance from this one,
                // are skipped; the comparison is by reference.
                if (!(raw instanceof UUID id) || levelOf.invoke(null, id) != level) continue;
                // Only an exact Boolean.TRUE counts, so a null or false result skips the id.
                if (!Boolean.TRUE.equals(isMaterialized.invoke(null, id))) continue;
                Object faction = getFaction.invoke(data, id);
                // Factions with no data, or whose centre is not a BlockPos, are dropped without a
                // warning.
                if (faction == null || !(getCenter.invoke(faction) instanceof BlockPos p)) continue;
                out.add(new Village("recruitsvillages:" + id, p.m_7949_()));
            }
            return out;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            // Remember the failure so later calls skip the integration; vanilla villages are unaffected.
            disabled = true;
            LoggerFactory.getLogger("Village Requests").warn(
                    "Recruits Villages compatibility could not be initialized; vanilla village placement remains active", e);
            return List.of();
        }
    }
}
