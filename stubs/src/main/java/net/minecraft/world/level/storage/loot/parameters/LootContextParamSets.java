// Stand-in for Minecraft's LootContextParamSets: the kinds of loot tables, by the "type" a table's JSON names.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.HashMap;
import java.util.Map;

public final class LootContextParamSets {
    private static final Map<String, LootContextParamSet> BY_NAME = new HashMap<>();
    /** Chest loot. */
    public static final LootContextParamSet f_81411_ = register("minecraft:chest");
    public static final LootContextParamSet BLOCK = register("minecraft:block");

    private LootContextParamSets() {
    }

    private static LootContextParamSet register(String name) {
        final var set = new LootContextParamSet();
        BY_NAME.put(name, set);
        return set;
    }

    /** Stand-in only: the set a table's "type" names. */
    public static LootContextParamSet byName(String name) {
        return BY_NAME.get(name);
    }
}
