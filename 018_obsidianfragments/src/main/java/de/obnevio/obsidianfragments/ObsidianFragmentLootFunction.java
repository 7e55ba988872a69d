/*
 * Sets the count of a dropped stack from the breaking tool: it requires the tool loot parameter
 * and delegates the number to ObsidianFragmentYield.count with the context's random source. The
 * nested Serializer reads only the shared conditions, so the function takes no JSON options of its
 * own.
 */
package de.obnevio.obsidianfragments;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public final class ObsidianFragmentLootFunction extends LootItemConditionalFunction {

    public ObsidianFragmentLootFunction(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    public LootItemFunctionType m_7162_() {
        return ObsidianFragments.FRAGMENT_YIELD.get();
    }

    @Override
    public Set<LootContextParam<?>> m_6231_() {
        return Set.of(LootContextParams.f_81463_);
    }

    @Override
    protected ItemStack m_7372_(ItemStack stack, LootContext context) {
        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        // Without a tool the count becomes 0; any count the loot entry set before is overwritten.
        stack.m_41764_(tool == null ? 0 : ObsidianFragmentYield.count(tool, context.m_230907_()));
        return stack;
    }

    public static final class Serializer extends LootItemConditionalFunction.Serializer<ObsidianFragmentLootFunction> {
        @Override
        public ObsidianFragmentLootFunction m_6821_(JsonObject json, JsonDeserializationContext context, LootItemCondition[] conditions) {
            return new ObsidianFragmentLootFunction(conditions);
        }
    }
}
