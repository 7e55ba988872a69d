/*
 * A rune item with a fixed tier and charged flag for each instance; ObsidianAnvil creates one
 * instance for each tier and state, and the tooltip shows both values.
 */
package de.obnevio.obsidiananvil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class RuneItem extends Item {
  /**
   * Set once in the constructor; RuneService reads it to find the matching charged rune.
   */
  private final int tier;
  private final boolean charged;

  public RuneItem(int tier, boolean charged) {
    super(new Item.Properties().m_41487_(16).m_41486_());
    this.tier = tier;
    this.charged = charged;
  }

  public int tier() {
    return tier;
  }

  public boolean charged() {
    return charged;
  }

  @Override
  public boolean m_5812_(ItemStack stack) {
    return false;
  }

  @Override
  public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
    lines.add(Component.m_237110_("tooltip.obsidiananvil.rune_generic", tier).m_130940_(ChatFormatting.GRAY));
    // Charged runes get a light purple line, and uncharged ones a gray line like the tier line.
    lines.add(Component.m_237115_(charged ? "tooltip.obsidiananvil.rune_charged" : "tooltip.obsidiananvil.rune_uncharged")
        .m_130940_(charged ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GRAY));
  }
}
