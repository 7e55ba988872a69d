/*
 * Lists the enchantments on a source stack that can be moved onto a blank stack of Items.f_42517_,
 * and builds the outcome of moving one of them. candidates filters and sorts them; preview calls
 * it again, picks one by a wrapped selection index, and splits the source into a one-enchantment
 * book and a remainder that keeps the rest. No state is kept between calls.
 */
package de.obnevio.obsidiananvil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

/** Anvil-menu backend for extracting a single enchantment onto a blank book. */
public final class ExtractionService {
  public static final int LEVEL_COST = 10;

  /**
   * Holds the new book, the source without the taken enchantment, and which enchantment was taken.
   */
  public record Result(ItemStack book, ItemStack remainder, Enchantment enchantment) {}

  private ExtractionService() {}

  public static List<Enchantment> candidates(ItemStack source, ItemStack blank) {
    List<Enchantment> result = new ArrayList<>();
    if (source.m_41619_() || source.m_41613_() != 1 || !blank.m_150930_(Items.f_42517_)) {
      return result;
    }
    for (var entry : EnchantmentHelper.m_44831_(source).entrySet()) {
      Enchantment e = entry.getKey();
      int level = entry.getValue();
      // Entries for which m_6589_ is true, or whose level lies outside the m_44702_ to m_6586_
      // range, are never offered.
      if (!e.m_6589_() && level >= e.m_44702_() && level <= e.m_6586_()) {
        result.add(e);
      }
    }
    // Sorting by registry key string gives a fixed order, so the same selection picks the same
    // enchantment on every call.
    result.sort(Comparator.comparing(e -> ForgeRegistries.ENCHANTMENTS.getKey(e).toString()));
    return result;
  }

  public static Result preview(ItemStack source, ItemStack blank, int selection) {
    List<Enchantment> options = candidates(source, blank);
    if (options.isEmpty()) {
      return null;
    }

    // floorMod wraps any selection into range, e.g. -1 with three options picks index 2.
    Enchantment selected = options.get(Math.floorMod(selection, options.size()));
    Map<Enchantment, Integer> remaining = EnchantmentHelper.m_44831_(source);
    // remove cannot return null here, because selected came from the keys of this same map.
    int level = remaining.remove(selected);

    ItemStack remainder = source.m_41777_();
    // A stack of Items.f_42690_ left with no enchantments becomes a fresh f_42517_ stack, and
    // keeps a copy of its tag only if something remains after both enchantment keys are dropped.
    if (remainder.m_150930_(Items.f_42690_) && remaining.isEmpty()) {
      remainder = new ItemStack(Items.f_42517_);
      if (source.m_41782_()) {
        CompoundTag tag = source.m_41783_().m_6426_();
        tag.m_128473_("StoredEnchantments");
        tag.m_128473_("Enchantments");
        if (!tag.m_128456_()) {
          remainder.m_41751_(tag);
        }
      }
    } else {
      if (remainder.m_150930_(Items.f_42690_)) {
        remainder.m_41749_("StoredEnchantments");
      }
      EnchantmentHelper.m_44865_(remaining, remainder);
    }

    return new Result(
        EnchantedBookItem.m_41161_(new EnchantmentInstance(selected, level)),
        remainder,
        selected);
  }
}
