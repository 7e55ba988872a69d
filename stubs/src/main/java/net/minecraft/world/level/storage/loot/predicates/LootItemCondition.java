// Stand-in for Minecraft's LootItemCondition: only what this project calls.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
}
