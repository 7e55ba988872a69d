/*
 * Holds a fixed list of 25 village requests and picks three offers for a player from a seed built
 * from the player's UUID and a period number. Each request has a tier, an emerald and xp payout,
 * and the item stacks it needs. Size, theme, reputation threshold and chain step are not stored;
 * Entry derives them from the key. offers draws one candidate per size slot through eligible, then
 * lets the eligible entry of the current chain step overwrite its size slot. The same player,
 * period and arguments therefore always yield the same three indices into ALL.
 */
package dev.steve97.villagerequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

public final class RequestCatalog {
    public record Entry(String key, int tier, int emeralds, int xp, List<ItemStack> needs) {
        /**
         * Any key not listed falls to size 2, for example winter, smith, chain_provisions and
         * ancient_fragments, so a new entry lands in the large slot unless its key is added here.
         */
        public int size() { return switch (key) { case "supper","windows","lamps","garden","bakery","healer","chain_lights" -> 0; case "roof","mason","library","cold_clothing","desert_shade","chain_timber","lost_supplies" -> 1; default -> 2; }; }
        /** 0 general, 1 cold, 2 desert. */
        public int theme() { return key.startsWith("cold_") ? 1 : key.startsWith("desert_") ? 2 : 0; }
        /**
         * This is the minimum reputation needed before the entry can be offered, and offers also
         * holds these entries back to the one-in-five rare draws.
         */
        public int reputation() { return key.equals("lost_supplies") ? 5 : key.equals("ancient_fragments") ? 10 : 0; }
        /** Chain order: 0-2, or -1 when this is not a chain entry. */
        public int chainStep() { return switch (key) { case "chain_timber" -> 0; case "chain_lights" -> 1; case "chain_provisions" -> 2; default -> -1; }; }
    }
    /**
     * needs is wrapped with List.of, so the list cannot be modified and a null stack is rejected.
     */
    private static Entry e(String key, int tier, int emeralds, int xp, ItemStack... needs) {
        return new Entry(key, tier, emeralds, xp, List.of(needs));
    }
    private static ItemStack s(Item item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * Order matters: ids passed to get and shown on boards are indices into this list, such as
     * roof 0, chain_lights 21 and ancient_fragments 24. Inserting or reordering entries changes
     * which request an existing id means.
     */
    public static final List<Entry> ALL = List.of(
        e("roof", 0, 4, 30, s(Items.f_42647_, 48), s(Items.f_42038_, 8)),
        e("supper", 0, 4, 30, s(Items.f_42406_, 12), s(Items.f_42619_, 16)),
        e("windows", 0, 4, 30, s(Items.f_41904_, 24)),
        e("lamps", 0, 4, 30, s(Items.f_42000_, 32), s(Items.f_42398_, 16)),
        e("garden", 0, 5, 40, s(Items.f_42404_, 32), s(Items.f_42499_, 16)),
        e("winter", 0, 6, 50, s(Items.f_41870_, 16), s(Items.f_41837_, 24)),
        e("mason", 1, 8, 70, s(Items.f_42018_, 64), s(Items.f_42027_, 32)),
        e("railway", 1, 12, 100, s(Items.f_41964_, 48), s(Items.f_42416_, 8)),
        e("bakery", 1, 8, 70, s(Items.f_42406_, 32), s(Items.f_42572_, 32)),
        e("library", 1, 10, 85, s(Items.f_42517_, 12), s(Items.f_42778_, 4)),
        e("expedition", 1, 10, 85, s(Items.f_42580_, 16), s(Items.f_42000_, 64), s(Items.f_41963_, 16)),
        e("smith", 1, 12, 100, s(Items.f_42416_, 24), s(Items.f_42413_, 32)),
        e("healer", 2, 16, 120, PotionUtils.m_43549_(s(Items.f_42589_, 3), Potions.f_43623_), s(Items.f_42590_, 16)),
        e("archive", 2, 24, 160, s(Items.f_41997_, 12), s(Items.f_42778_, 8)),
        e("harbour", 2, 20, 140, s(Items.f_42026_, 16), s(Items.f_42647_, 128), s(Items.f_42768_, 6)),
        e("journey", 2, 20, 140, PotionUtils.m_43549_(s(Items.f_42589_, 3), Potions.f_43610_), s(Items.f_42580_, 24)),
        e("cold_firewood", 0, 6, 50, s(Items.f_41837_, 32), s(Items.f_42413_, 16)),
        e("cold_clothing", 1, 10, 85, s(Items.f_41870_, 24), s(Items.f_42454_, 8)),
        e("desert_shade", 0, 6, 50, s(Items.f_42647_, 32), s(Items.f_41830_, 32)),
        e("desert_tools", 1, 12, 100, s(Items.f_42385_, 1), s(Items.f_42384_, 1)),
        e("chain_timber", 0, 5, 40, s(Items.f_41837_, 16), s(Items.f_42647_, 24)),
        e("chain_lights", 0, 6, 50, s(Items.f_42000_, 32), s(Items.f_41963_, 8)),
        e("chain_provisions", 1, 12, 100, s(Items.f_42580_, 24), s(Items.f_42413_, 16)),
        e("lost_supplies", 1, 12, 100, s(Items.f_42436_, 1), s(Items.f_42500_, 8)),
        e("ancient_fragments", 2, 24, 160, s(Items.f_220218_, 1), s(Items.f_220224_, 1))
    );

    /**
     * floorMod wraps any int into range: with 25 entries, id 27 gives windows (2) and -1 gives
     * ancient_fragments (24).
     */
    public static Entry get(int id) {
        return ALL.get(Math.floorMod(id, ALL.size()));
    }

    /**
     * Step 3 matches no chain entry, so chain requests are excluded and the override loop never
     * fires. Reputation 0 and theme 0 also rule out lost_supplies, ancient_fragments and every
     * cold_ and desert_ entry.
     */
    public static int[] offers(UUID player, long period, int tier) {
        return offers(player, period, tier, 0, 0, 3);
    }

    /**
     * All four conditions must hold: tier and reputation at most the given values, a general or
     * equal theme, and either no chain step or exactly the current one.
     */
    public static boolean eligible(Entry entry, int tier, int reputation, int theme, int chainStep) {
        return entry.tier() <= tier && entry.reputation() <= reputation
                && (entry.theme() == 0 || entry.theme() == theme)
                && (entry.chainStep() < 0 || entry.chainStep() == chainStep);
    }

    /**
     * Three offers, one per size: small (0), medium (1), large (2).
     * The chain step overrides its size slot: the board shows one link or none.
     */
    public static int[] offers(UUID player, long period, int tier, int reputation, int theme, int chainStep) {
        // The seed mixes both UUID halves with the period times a fixed constant, and the long
        // multiplication wraps. A new period reshuffles the draw, while a repeat call within one
        // period repeats it.
        var random = new Random(player.getMostSignificantBits() ^ player.getLeastSignificantBits() ^ period * 0x9E3779B97F4A7C15L);
        var result = new int[3];
        for (int size = 0; size < 3; size++) {
            // A rare roll is drawn for every slot even when no reputation entry could match, so
            // the sequence of random calls, and thus every later pick, stays fixed for a given
            // seed.
            boolean rare = random.nextInt(5) == 0;
            var matches = new ArrayList<Integer>();
            for (int index = 0; index < ALL.size(); index++) {
                Entry e = ALL.get(index);
                if (eligible(e, tier, reputation, theme, chainStep) && e.size() == size
                        && (e.reputation() == 0 || rare)) {
                    matches.add(index);
                }
            }
            // roof, supper and winter are tier 0 general entries with no chain step or reputation,
            // one per size, so each slot has a candidate whenever tier is at least 0.
            result[size] = matches.get(random.nextInt(matches.size()));
        }
        // Example: chainStep 1 makes chain_lights (size 0, tier 0) replace slot 0. chainStep 2 at
        // tier 0 finds chain_provisions above the tier, so no link is shown.
        for (int index = 0; index < ALL.size(); index++) {
            Entry e = ALL.get(index);
            if (e.chainStep() == chainStep && eligible(e, tier, reputation, theme, chainStep)) {
                result[e.size()] = index;
            }
        }
        return result;
    }

    private RequestCatalog() {}
}
