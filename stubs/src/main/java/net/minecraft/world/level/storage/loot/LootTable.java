// Stand-in for Minecraft's LootTable: a block's table read from its JSON, with the functions this project's tables use.
package net.minecraft.world.level.storage.loot;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LootTable {
    private final LootContextParamSet paramSet;
    private final JsonObject json;

    private LootTable(LootContextParamSet paramSet, JsonObject json) {
        this.paramSet = paramSet;
        this.json = json;
    }

    /** Stand-in only: the table data/<ns>/loot_tables/<path>.json, its kind from its "type". */
    public static LootTable load(ResourceLocation id) {
        final var file = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        final var json = net.minecraft.world.level.chunk.ChunkGenerator.read(file).getAsJsonObject();
        return new LootTable(LootContextParamSets.byName(json.get("type").getAsString()), json);
    }

    public LootContextParamSet m_79122_() {
        return paramSet;
    }

    /**
     * Rolls each pool's item entries, rolls times, into random empty slots of the container; the
     * random comes from the seed, or from the level when the seed is 0.
     */
    public void fill(Container container, LootParams params, long seed) {
        final var random = seed == 0 ? params.m_287182_().f_46441_ : RandomSource.m_216335_(seed);
        for (JsonElement pool : json.getAsJsonArray("pools")) {
            // Rolls must be a plain number here; Minecraft also takes number providers such as
            // uniform ranges.
            for (var roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++) {
                // Every entry is added on each roll and conditions are ignored; Minecraft picks
                // one entry per roll by weight and checks conditions.
                for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    final var empty = new ArrayList<Integer>();
                    for (var slot = 0; slot < container.m_6643_(); slot++) if (container.m_8020_(slot).m_41619_()) empty.add(slot);
                    if (empty.isEmpty()) return;
                    // Entry functions such as set_count are not applied in this fill, unlike
                    // Minecraft.
                    container.m_6836_(empty.get(random.m_188503_(empty.size())), new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(e.getAsJsonObject().get("name").getAsString()))));
                }
            }
        }
    }

    /**
     * Stand-in only: what the broken block drops, by data/<ns>/loot_tables/blocks/<path>.json:
     * each pool's item entries, rolls times, with copy_name and copy_nbt read from the block entity.
     * A block without a table drops nothing.
     */
    public static List<ItemStack> blockDrops(BlockState state, BlockEntity entity) {
        return blockDrops(state, entity, ItemStack.f_41583_, net.minecraft.util.RandomSource.m_216327_());
    }

    /** Stand-in only: the drops for a block broken with the tool. */
    public static List<ItemStack> blockDrops(BlockState state, BlockEntity entity, ItemStack tool, net.minecraft.util.RandomSource random) {
        final var context = new LootContext(random, java.util.Map.of(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81463_, tool));
        final var id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        final var drops = new ArrayList<ItemStack>();
        if (id == null) return drops;
        final var file = "data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json";
        final var url = LootTable.class.getClassLoader().getResource(file);
        if (url == null) return drops;
        final JsonObject table;
        try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            table = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        for (JsonElement pool : table.getAsJsonArray("pools")) {
            for (var roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++) {
                // As in fill, every entry counts on each roll and conditions such as
                // survives_explosion or match_tool are skipped, where Minecraft applies them.
                for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    final var entry = e.getAsJsonObject();
                    final var stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.get("name").getAsString())));
                    if (entry.has("functions"))
                        for (JsonElement f : entry.getAsJsonArray("functions")) apply(f.getAsJsonObject(), stack, entity, context);
                    if (!stack.m_41619_()) drops.add(stack);
                }
            }
        }
        return drops;
    }

    private static void apply(JsonObject function, ItemStack stack, BlockEntity entity, LootContext context) {
        final var type = net.minecraft.core.MappedRegistry.of(net.minecraft.core.registries.Registries.f_257015_).m_7745_(new ResourceLocation(function.get("function").getAsString()));
        if (type != null) {
            // Registered functions get no JSON context and no conditions here, so any "conditions"
            // on them are ignored.
            type.serializer().m_6821_(function, null, new net.minecraft.world.level.storage.loot.predicates.LootItemCondition[0]).apply(stack, context);
            return;
        }
        switch (function.get("function").getAsString()) {
            case "minecraft:copy_name" -> {
                if (entity instanceof Nameable named && named.m_8077_()) stack.m_41714_(named.m_7770_());
            }
            case "minecraft:copy_nbt" -> {
                if (entity == null) return;
                final var source = entity.m_187482_();
                for (JsonElement o : function.getAsJsonArray("ops")) {
                    final var op = o.getAsJsonObject();
                    final var key = op.get("source").getAsString();
                    // The source is one top-level key here, where Minecraft reads an NBT path.
                    if (!source.m_128441_(key)) continue;
                    final var path = op.get("target").getAsString().split("\\.");
                    var target = stack.m_41784_();
                    for (var i = 0; i < path.length - 1; i++) target = compound(target, path[i]);
                    // Each op's mode (replace, append or merge) is ignored; Minecraft's copy_nbt
                    // honours it.
                    source.copy(key, target, path[path.length - 1]);
                }
            }
            // Any other function throws; Minecraft's tables accept every built-in function.
            default -> throw new IllegalStateException("Loot function not in the stand-in: " + function.get("function"));
        }
    }

    private static CompoundTag compound(CompoundTag parent, String key) {
        if (!parent.m_128425_(key, 10)) parent.m_128365_(key, new CompoundTag());
        return parent.m_128469_(key);
    }
}
