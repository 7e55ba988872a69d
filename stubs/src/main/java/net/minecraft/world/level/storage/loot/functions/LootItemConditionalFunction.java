// Stand-in for Minecraft's LootItemConditionalFunction: a loot function with its conditions and JSON reader.
package net.minecraft.world.level.storage.loot.functions;

import java.util.Set;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootItemConditionalFunction {
    /**
     * The conditions are dropped, so this stub's apply always runs the function; Minecraft's skips
     * it when a condition fails.
     */
    protected LootItemConditionalFunction(LootItemCondition[] conditions) {
    }

    public abstract LootItemFunctionType m_7162_();

    public Set<LootContextParam<?>> m_6231_() {
        return Set.of();
    }

    protected abstract ItemStack m_7372_(ItemStack stack, LootContext context);

    /** Stand-in only: the function run on a dropped stack. */
    public ItemStack apply(ItemStack stack, LootContext context) {
        return m_7372_(stack, context);
    }

    public abstract static class Serializer<T extends LootItemConditionalFunction> {
        public abstract T m_6821_(JsonObject json, JsonDeserializationContext context, LootItemCondition[] conditions);
    }
}
