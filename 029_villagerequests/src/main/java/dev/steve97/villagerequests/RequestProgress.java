package dev.steve97.villagerequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Holds all request progress in the player's persistent NBT.
 */
public final class RequestProgress {
	public static final String KEY = "VillageRequests";

	/**
	 * Returns the player's request compound, creating it on first use with no accepted request
	 * (Accepted -1). Callers change the returned tag in place rather than writing it back.
	 */
	public static CompoundTag state(Player p) {
		CompoundTag t = p.getPersistentData();
		if (!t.m_128425_(KEY, Tag.TAG_COMPOUND)) {
			CompoundTag d = new CompoundTag();
			d.m_128356_("Period", Long.MIN_VALUE); // never matches a real period
			d.m_128405_("Accepted", -1);
			t.m_128365_(KEY, d);
		}
		return t.m_128469_(KEY);
	}

	/**
	 * The tier the player has unlocked, from vanilla advancements:
	 * 0 none, 1 Iron Age, 2 enchanting or the Nether.
	 */
	public static int tier(Player p) {
		// Anything but a ServerPlayer reports tier 0, since the advancement checks below need one.
		if (!(p instanceof ServerPlayer sp))
			return 0;
		// Either advancement alone gives tier 2, even if iron was never smelted.
		if (done(sp, "story/enchant_item") || done(sp, "story/enter_the_nether"))
			return 2;
		if (done(sp, "story/smelt_iron"))
			return 1;
		return 0;
	}

	private static boolean done(ServerPlayer p, String id) {
		// An id that resolves to no advancement counts as not done instead of failing.
		Advancement adv = p.f_8924_.m_129889_().m_136041_(new ResourceLocation("minecraft", id));
		return adv != null && p.m_8960_().m_135996_(adv).m_8193_();
	}

	/** The Minecraft day a world-time tick falls in. */
	public static long dayPeriod(long dayTime) {
		// floorDiv keeps negative times on earlier days: 23999 is day 0, 24000 is day 1, and -1 is
		// day -1, not 0.
		return Math.floorDiv(dayTime, 24000L);
	}

	/** The Minecraft day a player is currently in. */
	public static long period(Player p) {
		MinecraftServer server = p.m_20194_();
		// Reads the time through the server when there is one, otherwise from the player's own
		// level.
		return dayPeriod(server != null ? server.m_129783_().m_46468_() : p.m_9236_().m_46468_());
	}

	/** Rerolls the shown offers when the Minecraft day has rolled over or no offers are stored. */
	public static CompoundTag refresh(Player p) {
		CompoundTag t = state(p);
		long period = period(p);
		// A stored offer array of any length but 3 also forces a reroll. Rerolling clears DoneMask
		// but leaves SwapPeriod, which is compared against the period anyway.
		if (t.m_128454_("Period") != period || t.m_128465_("Offers").length != 3) {
			t.m_128356_("Period", period);
			t.m_128385_("Offers", RequestCatalog.offers(p.m_20148_(), period, tier(p), reputation(p),
					t.m_128451_("Theme"), t.m_128451_("ChainStage")));
			t.m_128405_("DoneMask", 0);
		}
		return t;
	}

	/**
	 * The regional theme of a spot: 0 = temperate, 1 = cold, 2 = hot and dry.
	 */
	public static int theme(Level level, BlockPos pos) {
		Biome b = level.m_204166_(pos).m_203334_();
		if (b.m_47554_() < 0.2F)
			return 1;
		if (!b.m_264473_() && b.m_47554_() > 1.0F)
			return 2;
		return 0;
	}

	/**
	 * Stamps the region theme for this spot when the offers are about to be
	 * rerolled, then refreshes them.
	 */
	public static void openAt(Player p, BlockPos pos) {
		CompoundTag t = state(p);
		// This must match refresh's reroll test and run before refresh, which overwrites Period.
		// Otherwise the theme would never be stamped.
		if (t.m_128454_("Period") != period(p) || t.m_128465_("Offers").length != 3)
			t.m_128405_("Theme", theme(p.m_9236_(), pos));
		refresh(p);
	}

	public static int reputation(Player p) {
		return state(p).m_128451_("Completed");
	}

	/**
	 * Candidates must be unoffered, the same size as the slot's current entry, eligible for this
	 * player, and have reputation 0, so rare entries are never swapped in. An empty list means no
	 * swap.
	 */
	private static List<Integer> swapCandidates(Player p, CompoundTag t, int slot) {
		int[] offers = t.m_128465_("Offers");
		int old = offers[slot];
		List<Integer> candidates = new ArrayList<>();
		for (int i = 0; i < RequestCatalog.ALL.size(); i++) {
			RequestCatalog.Entry e = RequestCatalog.get(i);
			boolean already = false;
			for (int offer : offers)
				if (offer == i)
					already = true;
			if (already || e.size() != RequestCatalog.get(old).size())
				continue;
			if (!RequestCatalog.eligible(e, tier(p), reputation(p), t.m_128451_("Theme"), t.m_128451_("ChainStage")))
				continue;
			if (e.reputation() != 0)
				continue;
			candidates.add(i);
		}
		return candidates;
	}

	/** Whether this slot can be swapped right now (not in progress, not done, not swapped this period). */
	public static boolean canSwap(Player p, int slot) {
		CompoundTag t = refresh(p);
		// The range test comes first so the shift never sees an out-of-range slot. refresh runs
		// before the DoneMask test so it reads this period's mask.
		return slot >= 0 && slot < 3 && accepted(p) < 0 && (t.m_128451_("DoneMask") & (1 << slot)) == 0
				&& (!t.m_128441_("SwapPeriod") || t.m_128454_("SwapPeriod") != period(p))
				&& !swapCandidates(p, t, slot).isEmpty();
	}

	/** Swap one offer for another of the same size; only one swap is allowed per period. */
	public static boolean swap(Player p, int slot) {
		if (!canSwap(p, slot))
			return false;
		CompoundTag t = state(p);
		int[] offers = t.m_128465_("Offers");
		List<Integer> candidates = swapCandidates(p, t, slot);

		// The pick depends only on the player, period, slot and candidate list.
		Random random = new Random(p.m_20148_().getMostSignificantBits() ^ period(p) ^ slot ^ 0x6_15FA32L);
		offers[slot] = candidates.get(random.nextInt(candidates.size()));
		t.m_128385_("Offers", offers);
		t.m_128356_("SwapPeriod", period(p));
		return true;
	}

	public static int accepted(Player p) {
		return state(p).m_128451_("Accepted");
	}

	public static boolean accept(Player p, int slot) {
		// Refreshing first stops an accept against offers left over from an earlier day.
		CompoundTag t = refresh(p);
		if (slot < 0 || slot > 2 || t.m_128451_("Accepted") >= 0 || (t.m_128451_("DoneMask") & (1 << slot)) != 0)
			return false;
		// Accepted stores the catalog index. Slot and period are kept separately so finish can
		// mark the right slot.
		t.m_128405_("Accepted", t.m_128465_("Offers")[slot]);
		t.m_128405_("AcceptedSlot", slot);
		t.m_128356_("AcceptedPeriod", t.m_128454_("Period"));
		return true;
	}

	public static void finish(Player p) {
		CompoundTag t = state(p);
		int active = t.m_128451_("Accepted");
		if (active < 0)
			return;
		RequestCatalog.Entry e = RequestCatalog.get(active);
		// A chain advances only when this entry is the next step; repeated or out-of-order steps
		// leave it unchanged.
		if (e.chainStep() >= 0 && e.chainStep() == t.m_128451_("ChainStage"))
			t.m_128405_("ChainStage", e.chainStep() + 1);
		if (t.m_128454_("AcceptedPeriod") == t.m_128454_("Period")) // only if the offers haven't rolled over since accepting
			t.m_128405_("DoneMask", t.m_128451_("DoneMask") | (1 << t.m_128451_("AcceptedSlot")));
		t.m_128405_("Accepted", -1);
		// Every finish counts, and this counter is the reputation value.
		t.m_128405_("Completed", t.m_128451_("Completed") + 1);
	}

	/** The accepted request is voided; the offers stay available for the period. */
	public static void cancel(Player p) {
		CompoundTag t = state(p);
		// DoneMask and Completed stay untouched, so the same slot can be accepted again.
		t.m_128405_("Accepted", -1);
	}

	private RequestProgress() {
	}
}
