/*
 * Stateless checks for tier bounds, the charging cost, and the single level a given rune may raise
 * an enchantment to.
 */
package de.obnevio.obsidiananvil;

/** Rules for charging runes and raising enchantments past their normal maximum with them. */
public final class RuneRules {
  public static final int CHARGE_LEVEL_COST = 20;
  public static final int MAX_TIER = 5;
  public static final int VANILLA_EFFICIENCY_MAX = 5;
  public static final int EFFICIENCY_MAX = 10;

  private RuneRules() {}

  public static boolean validTier(int tier) {
    return tier >= 1 && tier <= MAX_TIER;
  }

  public static int chargeCost(int tier) {
    if (!validTier(tier)) {
      throw new IllegalArgumentException("Rune tier must be 1 through 5");
    }
    // Every valid tier costs the same CHARGE_LEVEL_COST; only the range check depends on the tier.
    return CHARGE_LEVEL_COST;
  }

  public static boolean canCharge(int tier, boolean alreadyCharged, int availableLevels) {
    return validTier(tier) && !alreadyCharged && availableLevels >= CHARGE_LEVEL_COST;
  }

  public static boolean canUpgradeEfficiency(int current, int tier, boolean charged) {
    return canUpgrade(VANILLA_EFFICIENCY_MAX, current, tier, charged);
  }

  /**
   * Each tier unlocks exactly one step: with normalMax 5, tier 1 needs current 5 and tier 5 needs
   * current 9, giving 6 and 10. The 255 bound rejects e.g. normalMax 254 at tier 2, because
   * current 255 is not below min(259, 255).
   */
  public static boolean canUpgrade(int normalMax, int current, int tier, boolean charged) {
    return charged
        && validTier(tier)
        && normalMax > 1
        && normalMax < 255
        && current == normalMax + tier - 1
        && current < Math.min(normalMax + MAX_TIER, 255);
  }

  public static int upgradedEfficiency(int current, int tier, boolean charged) {
    if (!canUpgradeEfficiency(current, tier, charged)) {
      throw new IllegalArgumentException("Use the charged rune for the next efficiency level");
    }
    return current + 1;
  }
}
