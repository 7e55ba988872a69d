// Stand-in for Minecraft's LootContextParamSet: the kind of a loot table, by the values it is rolled with.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
