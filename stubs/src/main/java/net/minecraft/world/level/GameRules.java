// Stand-in for Minecraft's GameRules: boolean rules by key, each with its default.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    /** doMobLoot. */
    public static final Key<BooleanValue> f_46135_ = new Key<>("doMobLoot", true);
    /** doTileDrops. */
    public static final Key<BooleanValue> f_46136_ = new Key<>("doTileDrops", true);

    private final Map<Key<?>, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) {
        return values.getOrDefault(key, key.defaultValue);
    }

    /** Stand-in only: sets a rule, as the gamerule command does. */
    public void set(Key<BooleanValue> key, boolean value) {
        values.put(key, value);
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class BooleanValue {
    }
}
