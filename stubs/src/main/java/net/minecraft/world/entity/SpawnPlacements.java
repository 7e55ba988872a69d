// Stand-in for Minecraft's SpawnPlacements: each entity type's rule for where it may spawn.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public class SpawnPlacements {
    private static final Map<EntityType<?>, SpawnPredicate<?>> RULES = new HashMap<>();

    public enum Type {
        ON_GROUND
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    /** Stand-in only: sets the type's rule, replacing any other. */
    public static <T extends Entity> void register(EntityType<T> type, SpawnPredicate<T> rule) {
        RULES.put(type, rule);
    }

    /** Stand-in only: whether the type's rule lets it spawn at pos; a type without a rule may. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean check(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        final var rule = (SpawnPredicate<T>) RULES.get(type);
        return rule == null || rule.test(type, level, reason, pos, random);
    }
}
