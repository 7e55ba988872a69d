// Stand-in for Minecraft's LootItemFunctionType: a loot function's JSON reader, registered by id.
package net.minecraft.world.level.storage.loot.functions;

public class LootItemFunctionType {
    private final LootItemConditionalFunction.Serializer<?> serializer;

    public LootItemFunctionType(LootItemConditionalFunction.Serializer<?> serializer) {
        this.serializer = serializer;
    }

    /** Stand-in only: reads the function from its JSON. */
    public LootItemConditionalFunction.Serializer<?> serializer() {
        return serializer;
    }
}
