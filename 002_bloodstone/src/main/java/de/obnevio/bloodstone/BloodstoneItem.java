/*
 * An item that can be used only while BloodstoneHearts.canConsume holds and plays the eat
 * animation. When use finishes on the server side it grants a heart and removes one from the
 * stack, unless the player's f_35937_ ability is set.
 */
package de.obnevio.bloodstone;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public final class BloodstoneItem extends Item {
  public BloodstoneItem(Properties properties) {
    super(properties);
  }

  @Override
  public int m_8105_(ItemStack stack) {
    return 32;
  }

  @Override
  public UseAnim m_6164_(ItemStack stack) {
    return UseAnim.EAT;
  }

  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
    var stack = player.m_21120_(hand);
    // A refused use returns the stack unchanged and never calls m_6672_, so no use begins.
    if (!BloodstoneHearts.canConsume(player)) return InteractionResultHolder.m_19100_(stack);
    player.m_6672_(hand);
    return InteractionResultHolder.m_19096_(stack);
  }

  @Override
  public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
    // consume re-checks the limit, so the stack shrinks only when a heart was actually granted.
    // The client side skips this step.
    if (!level.f_46443_ && entity instanceof Player player && BloodstoneHearts.consume(player) && !player.m_150110_().f_35937_) {
      stack.m_41774_(1);
    }
    return stack;
  }
}
