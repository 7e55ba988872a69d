/*
 * Tests the configurable bookshelf search around an enchanting table. reload writes values into
 * the mod's config spec and posts the reloading event, after which
 * EnchantmentTableBlock.BOOKSHELF_OFFSETS must match the configured box. Other tests place shelves
 * at chosen offsets and read the top offer's cost from a fresh EnchantmentMenu, or call
 * FreerBookshelves.validShelf directly to check enchant power and the visibility modes. All tests
 * share one level and one config, so the config is reset after each test.
 */
package de.obnevio.freerbookshelves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EnchantmentTableBlock;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.config.ModConfigEvent;

class FreerBookshelvesTest {
    private static final BlockPos TABLE = new BlockPos(0, 64, 0);


    private final ServerLevel level = Main.boot().overworld();

    /** Sets config values and reloads them, as Forge does when the file changes. */
    private static void reload(Map<String, Object> values) {
        // Finds the mod by id and takes its first config. Calling load and then posting Reloading
        // mirrors what happens on a file change, so the mod's listeners rebuild from the new
        // values.
        final var mod = ModList.get().getMods().stream().filter(m -> m.getModId().equals("freerbookshelves")).findFirst().orElseThrow();
        final var config = mod.getConfigs().get(0);
        config.getSpec().load(values);
        mod.getEventBus().post(new ModConfigEvent.Reloading(config));
    }

    @AfterEach
    void defaults() {
        // An empty map restores the defaults, so no test sees another test's settings.
        reload(Map.of());
    }

    private int topOfferCost() {
        level.m_46597_(TABLE, Blocks.ENCHANTING_TABLE.m_49966_());
        final var menu = new EnchantmentMenu(1, new Inventory(null), ContainerLevelAccess.m_39289_(level, TABLE));
        menu.f_39449_.m_6836_(0, new ItemStack(Items.f_42517_));
        // The third offer's cost. In vanilla, 15 counted shelves bring it to 30, so any value
        // below 30 means some shelves were not counted.
        return menu.f_39446_[2];
    }

    private void shelves(int dx, int count) {
        // Places count shelves in a column dx blocks out, level with the table, at z offsets from
        // -7 to count - 8. For 15 shelves that is z -7 through 7.
        for (var i = 0; i < count; ++i) level.m_46597_(TABLE.m_7918_(dx, 0, i - 7), Blocks.BOOKSHELF.m_49966_());
    }

    @Test
    void configuredBoxBecomesTheTablesShelfOffsets() {
        reload(Map.of("bookshelves.radiusX", 3, "bookshelves.radiusZ", 0, "bookshelves.radiusUp", 0, "bookshelves.radiusDown", 1));
        // x clamps to 3, z to 2, up to 1, down stays 1: 7 * 5 * 3 minus the table itself.
        assertEquals(7 * 5 * 3 - 1, EnchantmentTableBlock.BOOKSHELF_OFFSETS.size());
        // One corner of the clamped box, checked directly.
        assertTrue(EnchantmentTableBlock.BOOKSHELF_OFFSETS.contains(new BlockPos(-3, -1, 2)));
    }

    @Test
    void shelvesAnywhereInTheBoxPowerTheTable() {
        shelves(8, 15);
        // Fifteen shelves 8 blocks out still give the full 30, so the default box reaches at least
        // x 8.
        assertEquals(30, topOfferCost());
    }

    @Test
    void shelvesOutsideTheBoxOrUnloadedDoNot() {
        // Shelves 12 blocks out lie outside the default box.
        shelves(12, 15);
        assertTrue(topOfferCost() < 30);
        shelves(8, 15);
        // Shelves at 8 would count, but marking (8, 0, 0) unloaded must drop at least that one.
        // The finally block restores it so later tests see a loaded level.
        level.setLoaded(TABLE.m_7918_(8, 0, 0), false);
        try {
            assertTrue(topOfferCost() < 30);
        } finally {
            level.setLoaded(TABLE.m_7918_(8, 0, 0), true);
        }
    }

    @Test
    void blocksWithoutEnchantPowerAreNoShelves() {
        level.m_46597_(TABLE.m_7918_(3, 0, 0), Blocks.f_50069_.m_49966_());
        // A block without enchant power at offset 3 is not a shelf, whatever the visibility mode.
        assertFalse(FreerBookshelves.validShelf(level, TABLE, new BlockPos(3, 0, 0)));
    }

    @Test
    void visibilityModesJudgeTheBlocksBetween() {
        level.m_46597_(TABLE.m_7918_(4, 0, 0), Blocks.BOOKSHELF.m_49966_());
        level.m_46597_(TABLE.m_7918_(2, 0, 0), Blocks.f_50069_.m_49966_());
        final var offset = new BlockPos(4, 0, 0);
        // The default visibility counts a shelf at x 4 even with another block at x 2 in between.
        assertTrue(FreerBookshelves.validShelf(level, TABLE, offset));

        // DECOR_ONLY refuses the shelf because of the block at x 2. Listing minecraft:stone, or a
        // tag, in permeableDecor lets it through again.
        reload(Map.of("bookshelves.visibility", "DECOR_ONLY"));
        assertFalse(FreerBookshelves.validShelf(level, TABLE, offset));
        reload(Map.of("bookshelves.visibility", "DECOR_ONLY", "bookshelves.permeableDecor", java.util.List.of("minecraft:stone")));
        assertTrue(FreerBookshelves.validShelf(level, TABLE, offset));
        reload(Map.of("bookshelves.visibility", "DECOR_ONLY", "bookshelves.permeableDecor", java.util.List.of("#freerbookshelves_test:walls")));
        assertTrue(FreerBookshelves.validShelf(level, TABLE, offset));

        // Glass in between passes DECOR_ONLY. CLEAR_PATH refuses the glass as well, and passes
        // once the spot holds the last block set there.
        level.m_46597_(TABLE.m_7918_(2, 0, 0), Blocks.GLASS.m_49966_());
        assertTrue(FreerBookshelves.validShelf(level, TABLE, offset));
        reload(Map.of("bookshelves.visibility", "CLEAR_PATH"));
        assertFalse(FreerBookshelves.validShelf(level, TABLE, offset));
        level.m_46597_(TABLE.m_7918_(2, 0, 0), Blocks.f_50016_.m_49966_());
        assertTrue(FreerBookshelves.validShelf(level, TABLE, offset));
    }
}
