/*
 * Checks that weathered notes land in loot chests only when the chest sits under enough overworld
 * rock. Helpers build a chest at y 10 with a chosen depth of stone above it, turn a book's stored
 * pages back into plain text, and find the note among a container's slots. The notes(...) helper
 * fills a container 40 times from a loot table with seeds 1..40 and counts the fills that contain
 * a note. The last test checks that notes are split into pages at spaces.
 */
package de.obnevio.undergroundnotes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class UndergroundNotesTest {
    private static final ResourceLocation DUNGEON = new ResourceLocation("chests/simple_dungeon");
    private final MinecraftServer server = Main.boot();

    /** A chest at y 10 with rock up to y 10 + depth, or none above. */
    private static ChestBlockEntity chest(ServerLevel level, int x, int depth) {
        // Stone fills y 11 through 10 + depth: a depth of 10 covers y 11..20, and a depth of 0
        // leaves the loop body unrun.
        for (var y = 11; y <= 10 + depth; y++) level.m_46597_(new BlockPos(x, y, 0), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(x, 10, 0), Blocks.f_50087_.m_49966_());
        return (ChestBlockEntity) level.m_7702_(new BlockPos(x, 10, 0));
    }

    private static List<String> pages(ItemStack book) {
        final var out = new ArrayList<String>();
        // Each page is a text component stored as a JSON string; it is parsed back and flattened
        // to plain text.
        for (var page : book.m_41783_().getList("pages")) out.add(Component.Serializer.m_130701_(((StringTag) page).value()).getString());
        return out;
    }

    private static ItemStack note(Container container) {
        for (var slot = 0; slot < container.m_6643_(); slot++)
            if (container.m_8020_(slot).m_150930_(Items.f_42615_)) return container.m_8020_(slot);
        return null;
    }

    /** How many of 40 seeded fills of the table, rolled at origin, leave a note in the container. */
    private int notes(Container container, ServerLevel level, Vec3 origin, String table) {
        var notes = 0;
        for (var seed = 1; seed <= 40; seed++) {
            // Every slot is emptied before each fill, so a note from an earlier seed is not
            // counted again.
            for (var slot = 0; slot < container.m_6643_(); slot++) container.m_6836_(slot, ItemStack.f_41583_);
            // The origin is the only loot context parameter passed, and the seed changes on each
            // pass, so the count is fixed for a given table, level and origin.
            LootTable.load(new ResourceLocation(table)).fill(container, new LootParams(level, Map.of(LootContextParams.f_81460_, origin)), seed);
            if (note(container) != null) notes++;
        }
        return notes;
    }

    @Test
    void aboutAQuarterOfUndergroundLootChestsHoldAWeatheredNoteWhenFirstOpened() {
        final var level = server.overworld();
        var notes = 0;
        for (var x = 0; x < 100; x++) {
            final var chest = chest(level, x, 10);
            // Each of the 100 chests gets its own seed, x + 1, so the count below is the same on
            // every run.
            chest.setLootTable(DUNGEON, x + 1);
            // Opening the chest by using it is what rolls its loot table.
            server.player().useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, chest.m_58899_(), false));
            // At least one of the chest's 27 slots must still hold Items.f_42500_, so the table's
            // own loot is still placed.
            assertTrue(java.util.stream.IntStream.range(0, 27).anyMatch(slot -> chest.m_8020_(slot).m_150930_(Items.f_42500_)));
            final var note = note(chest);
            if (note == null) continue;
            notes++;
            assertEquals("Unbekannt", note.m_41783_().m_128461_("author"));
            assertEquals("Verwitterte Notiz", note.m_41783_().m_128461_("title"));
            // Joining the pages with single spaces must give back one of NoteLoot.TEXTS word for
            // word.
            assertTrue(List.of(NoteLoot.TEXTS).contains(String.join(" ", pages(note))));
        }
        // Between 11 and 44 of the 100 chests must hold a note, a wide band around one quarter.
        assertTrue(notes > 10 && notes < 45, notes + " notes");
    }

    @Test
    void notesComeOnlyToChestLootRolledAtAChestUnderOverworldRock() {
        final var level = server.overworld();
        final var deep = chest(level, 0, 10);
        final var at = new Vec3(0.5, 10.5, 0.5);
        assertTrue(notes(deep, level, at, "chests/simple_dungeon") > 0);
        // The same table rolled five blocks away from the chest must add no notes.
        assertEquals(0, notes(deep, level, new Vec3(5.5, 10.5, 0.5), "chests/simple_dungeon"));
        assertEquals(0, notes(deep, level, at, "chests/not_a_chest"));
        // A plain container of 27 slots gets no notes, even at the chest's own origin.
        assertEquals(0, notes(new SimpleContainer(27), level, at, "chests/simple_dungeon"));
        assertEquals(0, notes(chest(level, 2, 3), level, new Vec3(2.5, 10.5, 0.5), "chests/simple_dungeon"), "too close to the surface");
        final var nether = server.m_129880_(Level.f_46429_);
        // A chest in the Nether, covered by ten blocks of stone, still gets no notes.
        assertEquals(0, notes(chest(nether, 0, 10), nether, at, "chests/simple_dungeon"));
        deep.m_6836_(5, NoteLoot.book(0));
        // The chest already holds a note in slot 5, and 40 more fills run without clearing, so a
        // second note may not be added.
        for (var seed = 1; seed <= 40; seed++) LootTable.load(DUNGEON).fill(deep, new LootParams(level, Map.of(LootContextParams.f_81460_, at)), seed);
        var books = 0;
        for (var slot = 0; slot < 27; slot++) if (deep.m_8020_(slot).m_150930_(Items.f_42615_)) books++;
        assertEquals(1, books, "one note per chest");
    }

    @Test
    void notesArePagedAtSpacesUnder170Characters() {
        for (var i = 0; i < NoteLoot.TEXTS.length; i++) {
            final var pages = pages(NoteLoot.book(i));
            // Joining the pages with spaces must rebuild the text exactly, so the split happens
            // only at spaces and drops only the space it splits on.
            assertEquals(NoteLoot.TEXTS[i], String.join(" ", pages));
            assertTrue(pages.stream().allMatch(p -> p.length() <= 170 && !p.isEmpty()));
            // A text of 170 characters or fewer stays on one page, and any longer text has more
            // than one.
            assertEquals(NoteLoot.TEXTS[i].length() > 170, pages.size() > 1);
        }
    }
}
