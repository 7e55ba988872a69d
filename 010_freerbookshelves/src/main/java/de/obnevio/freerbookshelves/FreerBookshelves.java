/*
 * Makes the enchanting table's bookshelf search configurable. A common config holds the sideways,
 * forward/back, upward and downward reach, a visibility mode and a list of decor block ids or
 * tags. On each load or reload, configChanged rebuilds a ShelfRange and stores the mode and decor
 * list. It then writes the range's offsets into the table's offset list through ShelfOffsetAccess.
 * validShelf is the per-offset check that ShelfRulesMixin runs in place of the table's own
 * isValidBookShelf, and it reads the fields that configChanged last wrote.
 */
package de.obnevio.freerbookshelves;

import de.obnevio.freerbookshelves.mixin.ShelfOffsetAccess;

import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("freerbookshelves")
public final class FreerBookshelves {
    public enum Visibility { IGNORE_WALLS, DECOR_ONLY, CLEAR_PATH }

    private static final ForgeConfigSpec.IntValue RX, RZ, UP, DOWN;
    private static final ForgeConfigSpec.EnumValue<Visibility> VISIBILITY;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> DECOR;
    private static final ForgeConfigSpec SPEC;

    /**
     * These start at the config defaults and are volatile, so readers on other threads see each
     * replaced value.
     */
    public static volatile ShelfRange range = new ShelfRange(10, 10, 10, 10);
    private static volatile Visibility visibility = Visibility.IGNORE_WALLS;
    private static volatile List<? extends String> decor = List.of();

    static {
        final var b = new ForgeConfigSpec.Builder();
        b.comment("Freie Buecherregal-Platzierung. Veraendert weder Kosten noch das Vanilla-Levelmaximum.").push("bookshelves");
        RX = b.comment("Reichweite links/rechts; Vanilla-Mindestreichweite 2 bleibt erhalten.").defineInRange("radiusX", 10, 0, 16);
        RZ = b.comment("Reichweite vorne/hinten; Vanilla-Mindestreichweite 2 bleibt erhalten.").defineInRange("radiusZ", 10, 0, 16);
        UP = b.comment("Reichweite nach oben; mindestens 1.").defineInRange("radiusUp", 10, 0, 16);
        DOWN = b.comment("Reichweite nach unten.").defineInRange("radiusDown", 10, 0, 16);
        VISIBILITY = b.comment("IGNORE_WALLS: auch verdeckte Regale. DECOR_ONLY: Deko darf dazwischenstehen. CLEAR_PATH: freie Verbindung.").defineEnum("visibility", Visibility.IGNORE_WALLS);
        // The validator accepts only strings that m_135820_ parses to non-null once a leading # is
        // removed, which is the same form isDecor reads.
        DECOR = b.comment("Zusaetzliche durchlaessige Block-IDs oder #Block-Tags fuer DECOR_ONLY.").defineListAllowEmpty(List.of("permeableDecor"), List.of(), v -> v instanceof String s && ResourceLocation.m_135820_(s.startsWith("#") ? s.substring(1) : s) != null);
        b.pop();
        SPEC = b.build();
    }

    public FreerBookshelves() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "freer-bookshelves-common.toml");
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::configChanged);
    }

    private void configChanged(ModConfigEvent event) {
        // Events for other configs and unload events are ignored, so the fields keep their last
        // loaded values.
        if (event.getConfig().getSpec() != SPEC || event instanceof ModConfigEvent.Unloading) return;
        range = new ShelfRange(RX.get(), RZ.get(), UP.get(), DOWN.get());
        visibility = VISIBILITY.get();
        decor = List.copyOf(DECOR.get());
        // This runs after range is replaced, so the table's offset list and contains() describe
        // the same box; each Offset becomes a BlockPos.
        ShelfOffsetAccess.freerbookshelves$setOffsets(range.offsets().stream().map(p -> new BlockPos(p.x(), p.y(), p.z())).toList());
    }

    public static boolean validShelf(Level level, BlockPos table, BlockPos offset) {
        // The zero offset and offsets outside the configured box are rejected before any world
        // lookup.
        if (!range.contains(offset.m_123341_(), offset.m_123342_(), offset.m_123343_())) return false;
        final var shelf = table.m_121955_(offset);
        // The shelf position must pass both level checks, and its block must report an enchant
        // power bonus above zero.
        if (level.m_151570_(shelf) || !level.m_46805_(shelf) || !(level.m_8055_(shelf).getEnchantPowerBonus(level, shelf) > 0f)) return false;
        if (visibility == Visibility.IGNORE_WALLS) return true;
        // Sample points along the line from the table centre towards the shelf
        final var samples = 4 * Math.max(Math.abs(offset.m_123341_()), Math.max(Math.abs(offset.m_123342_()), Math.abs(offset.m_123343_())));
        final var checked = new HashSet<BlockPos>();
        for (var step = 1; step < samples; ++step) {
            final var t = (double) step / samples;
            final var p = BlockPos.m_274561_(table.m_123341_() + .5d + offset.m_123341_() * t, table.m_123342_() + .5d + offset.m_123342_() * t, table.m_123343_() + .5d + offset.m_123343_() * t);
            // The table and shelf cells are not obstacles, and the HashSet skips cells an earlier
            // sample already checked.
            if (p.equals(table) || p.equals(shelf) || !checked.add(p)) continue;
            if (!level.m_46805_(p)) return false;
            final var state = level.m_8055_(p);
            // CLEAR_PATH requires every sampled cell to be in the BlockTags.f_278486_ tag, while
            // DECOR_ONLY rejects a cell only when m_60838_ holds for it and isDecor does not
            // match.
            if (visibility == Visibility.CLEAR_PATH) {
                if (!state.m_204336_(BlockTags.f_278486_)) return false;
            } else if (state.m_60838_(level, p) && !isDecor(state)) return false;
        }
        return true;
    }

    /**
     * Each decor entry is tried in order: an entry with a leading # names a block tag to test, and
     * any other entry is compared with the block's registry id, so an empty list matches nothing.
     */
    private static boolean isDecor(BlockState state) {
        final var blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        for (final var entry : decor) {
            if (entry.startsWith("#")) {
                if (state.m_204336_(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(entry.substring(1))))) return true;
            } else if (blockId.equals(new ResourceLocation(entry))) return true;
        }
        return false;
    }
}
