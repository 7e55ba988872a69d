/*
 * Loads eighteen note texts from a bundled JSON resource when the class initializes, and may place
 * one of them in a container after a loot table fills it. afterFill first checks the table's param
 * set, that the container is a ChestBlockEntity whose level and position match the loot origin,
 * and that underground passes. It then seeds its own RandomSource from the loot seed and the chest
 * position, applies roll, and skips chests already holding a matching note. Finally it puts a book
 * built by book into a randomly chosen empty slot, with TEXTS as the shared static state.
 */
package de.obnevio.undergroundnotes;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/** Adds one weathered note book to chest loot that is filled underground. */
public final class NoteLoot {
    /**
     * Filled once by the static initializer; book and afterFill index it, so any index must stay
     * below TEXTS.length.
     */
    public static final String[] TEXTS;

    static {
        // A missing resource makes requireNonNull throw, and any failure here becomes an
        // ExceptionInInitializerError, so the class cannot load without its texts.
        try (var stream = Objects.requireNonNull(NoteLoot.class.getResourceAsStream("/underground-notes.json"));
             var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            TEXTS = new Gson().fromJson(reader, String[].class);
            if (TEXTS.length != 18) throw new IllegalStateException("Expected eighteen approved notes");
        } catch (Exception exception) { throw new ExceptionInInitializerError(exception); }
    }

    /**
     * True when random.m_188503_(100) is below 25; afterFill calls it once with its
     * position-seeded random, before any slot is inspected.
     */
    public static boolean roll(RandomSource random) { return random.m_188503_(100) < 25; }

    /**
     * Sets title, author and a resolved flag on a fresh stack, then builds pages from
     * TEXTS[index].
     */
    public static ItemStack book(int index) {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", "Verwitterte Notiz");
        tag.m_128359_("author", "Unbekannt");
        tag.m_128379_("resolved", true);
        ListTag pages = new ListTag();
        String remaining = TEXTS[index];
        // Split into pages of at most 170 characters, preferably at a space
        while (!remaining.isEmpty()) {
            // Example: a 400-character text gives a first page of at most 170 characters, and the
            // rest is split again until nothing remains; an empty text yields no pages.
            int cut = Math.min(remaining.length(), 170);
            if (cut < remaining.length()) {
                // The search starts at cut itself, so a space at index 170 counts; with no usable
                // space the page is cut at 170, mid-word.
                int space = remaining.lastIndexOf(' ', cut);
                if (space > 0) cut = space;
            }
            pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(remaining.substring(0, cut)))));
            // stripLeading drops the space at the cut so the next page does not begin with it.
            remaining = remaining.substring(cut).stripLeading();
        }
        tag.m_128365_("pages", pages);
        return book;
    }

    /**
     * Example: a chest at y=20 with an OCEAN_FLOOR height of 64 is scanned at y 21..63, and the
     * third block in BlockTags.f_13061_ makes the result true.
     */
    public static boolean underground(ServerLevel level, BlockPos pos) {
        if (!level.m_46472_().equals(Level.f_46428_)) return false;
        int floor = level.m_6924_(Heightmap.Types.OCEAN_FLOOR, pos.m_123341_(), pos.m_123343_());
        // Requires at least five levels of cover: y=60 fails with floor 64 but passes with floor
        // 65.
        if (floor < pos.m_123342_() + 5) return false;
        int rock = 0;
        // Because of the short-circuiting &&, rock counts only matching blocks.
        for (int y = pos.m_123342_() + 1; y < floor; y++)
            if (level.m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_204336_(BlockTags.f_13061_) && ++rock >= 3) return true;
        return false;
    }

    public static void afterFill(Container container, LootParams params, long seed, LootTable table) {
        if (table.m_79122_() != LootContextParamSets.f_81411_ || !(container instanceof ChestBlockEntity chest)) return;
        ServerLevel level = params.m_287182_();
        BlockPos pos = chest.m_58899_();
        Vec3 origin = params.m_287267_(LootContextParams.f_81460_);
        // The origin must round to the chest's own position, so fills reported for another spot
        // are ignored.
        if (chest.m_58904_() != level || origin == null || !BlockPos.m_274446_(origin).equals(pos) || !underground(level, pos)) return;
        // A seed of 0 is replaced by a draw from the level's random; otherwise the same seed and
        // chest position always give the same outcome.
        RandomSource random = RandomSource.m_216335_((seed == 0 ? level.f_46441_.m_188505_() : seed) ^ pos.m_121878_() ^ 0x6a09e667f3bcc909L);
        if (!roll(random)) return;
        // A book with the note's author and title ends the method, so a chest that already holds a
        // note gets no second one.
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack existing = container.m_8020_(slot);
            if (existing.m_150930_(Items.f_42615_) && existing.m_41782_() && existing.m_41783_().m_128461_("author").equals("Unbekannt") && existing.m_41783_().m_128461_("title").equals("Verwitterte Notiz")) return;
        }
        List<Integer> empty = new ArrayList<>();
        for (int slot = 0; slot < container.m_6643_(); slot++) if (container.m_8020_(slot).m_41619_()) empty.add(slot);
        // A chest with no empty slot gets nothing.
        if (empty.isEmpty()) return;
        // The slot is drawn before the text index, both from the same random.
        container.m_6836_(empty.get(random.m_188503_(empty.size())), book(random.m_188503_(TEXTS.length)));
        container.m_6596_();
    }
}
