/*
 * Builds anvil results for runes: charging an uncharged rune in exchange for a player's levels,
 * and raising one enchantment on a single stack by one level past its usual top. candidates lists
 * the enchantments the given rune may raise, and upgrade picks one by a wrapped selection index
 * and returns a new stack. On failure these methods return ItemStack.f_41583_ rather than null.
 */
package de.obnevio.obsidiananvil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.ForgeRegistries;

/** Plain anvil-menu backend for charging runes and upgrading a valid enchantment. */
public final class RuneService {
  private RuneService() {}

  public static boolean isRune(ItemStack stack) {
    return stack.m_41720_() instanceof RuneItem;
  }

  public static ItemStack charged(ItemStack source) {
    if (!(source.m_41720_() instanceof RuneItem rune) || rune.charged() || source.m_41613_() != 1) {
      return ItemStack.f_41583_;
    }
    // CHARGED_RUNES index tier - 1 matches the registration order in ObsidianAnvil, so tier 3 maps
    // to index 2.
    ItemStack result = new ItemStack(ObsidianAnvil.CHARGED_RUNES.get(rune.tier() - 1).get());
    if (source.m_41788_()) {
      result.m_41714_(source.m_41786_());
    }
    return result;
  }

  public static ItemStack charge(ItemStack source, Player player) {
    // Levels are checked before the rune and spent only after charged returns a non-empty stack,
    // so an invalid source costs the player nothing.
    if (player.f_36078_ < RuneRules.CHARGE_LEVEL_COST) {
      return ItemStack.f_41583_;
    }
    ItemStack result = charged(source);
    if (result.m_41619_()) {
      return result;
    }
    player.m_6749_(-RuneRules.CHARGE_LEVEL_COST);
    return result;
  }

  public static ItemStack upgrade(ItemStack source, ItemStack stone) {
    // Selection 0 picks the first candidate by registry name.
    return upgrade(source, stone, 0);
  }

  /** Returns the enchantments the rune can raise by one level, alphabetically by registry name. */
  public static List<Enchantment> candidates(ItemStack source, ItemStack stone) {
    List<Enchantment> result = new ArrayList<>();
    if (source.m_41619_() || source.m_41613_() != 1 || !(stone.m_41720_() instanceof RuneItem rune)) {
      return result;
    }
    for (var entry : EnchantmentHelper.m_44831_(source).entrySet()) {
      Enchantment enchantment = entry.getKey();
      // A stack of Items.f_42690_ passes for any enchantment; other stacks need m_6081_ or
      // canApplyAtEnchantingTable to accept it.
      if (RuneRules.canUpgrade(enchantment.m_6586_(), entry.getValue(), rune.tier(), rune.charged())
          && (source.m_150930_(Items.f_42690_)
              || enchantment.m_6081_(source)
              || source.canApplyAtEnchantingTable(enchantment))) {
        result.add(enchantment);
      }
    }
    result.sort(Comparator.comparing(e -> ForgeRegistries.ENCHANTMENTS.getKey(e).toString()));
    return result;
  }

  public static ItemStack upgrade(ItemStack source, ItemStack stone, int selection) {
    List<Enchantment> options = candidates(source, stone);
    if (options.isEmpty()) {
      return ItemStack.f_41583_;
    }
    // floorMod keeps the index in range, e.g. selection 4 with three candidates picks index 1.
    Enchantment chosen = options.get(Math.floorMod(selection, options.size()));
    Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(source);
    ItemStack result = source.m_41777_();
    result.m_41764_(1);
    // get cannot return null here, because chosen came from the keys of this same map.
    enchants.put(chosen, enchants.get(chosen) + 1);
    EnchantmentHelper.m_44865_(enchants, result);
    return result;
  }
}
