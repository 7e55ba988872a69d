/*
 * Grants blood shards from two sources: a tool that can dig like a pickaxe breaking a spawner, and
 * a dragon whose experience drop is being handled. Spawner breaks are not paid at once. The break
 * handler records the level, position and a precomputed count in a shared static queue, and the
 * server end-of-tick handler drains it, dropping shards only where the spawner is gone. The queue
 * is emptied when the server stops.
 */
package de.obnevio.bloodstone;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SpawnerBlock;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Bloodstone.ID)
public final class BloodstoneDrops {
  /**
   * One queued payout, whose count is fixed at break time from the tool's fortune and a random
   * roll.
   */
  private record Pending(ServerLevel level, BlockPos pos, int count) {}
  // Shard drops are queued on break and only paid out at the end of the tick if the spawner is really gone.
  private static final List<Pending> PENDING = new ArrayList<>();
  /**
   * Flag in the dragon's persistent data, so repeated experience events for the same dragon give
   * at most one shard.
   */
  private static final String DRAGON_PAID = "bloodstone_dragon_shard_dropped";

  public static int fortune(ItemStack tool) {
    return Math.max(0, Math.min(3, tool.getEnchantmentLevel(Enchantments.f_44987_)));
  }

  /**
   * One shard, plus one more when roll falls below fortune times 0.15, with fortune clamped to
   * 0..3. Fortune 2 gives a threshold of 0.30, so a roll of 0.25 yields 2 and a roll of 0.5 yields
   * 1.
   */
  public static int shardCount(int fortune, float roll) {
    return 1 + (roll < (Math.max(0, Math.min(3, fortune)) * 15) / 100.0f ? 1 : 0);
  }

  /**
   * True if either the block or the block entity at pos is a spawner, so the position still counts
   * as a spawner while either one remains.
   */
  private static boolean spawner(ServerLevel level, BlockPos pos) {
    return level.m_8055_(pos).m_60734_() instanceof SpawnerBlock
        || level.m_7702_(pos) instanceof SpawnerBlockEntity;
  }

  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void breaking(BlockEvent.BreakEvent event) {
    if (!(event.getLevel() instanceof ServerLevel level)
        || event.getPlayer().m_7500_()
        || !level.m_46469_().m_46207_(GameRules.f_46136_)) return;
    var tool = event.getPlayer().m_21205_();
    if (!tool.canPerformAction(ToolActions.PICKAXE_DIG) || !spawner(level, event.getPos())) return;
    PENDING.add(new Pending(level, event.getPos().m_7949_(), shardCount(fortune(tool), level.f_46441_.m_188501_())));
  }

  @SubscribeEvent
  public static void endTick(TickEvent.ServerTickEvent event) {
    if (event.phase != TickEvent.Phase.END) return;
    // The queue is copied and cleared every tick, so an entry whose spawner still stands, such as
    // a cancelled break, is discarded rather than retried.
    var ready = new ArrayList<>(PENDING);
    PENDING.clear();
    for (var pending : ready) {
      if (pending.level().m_46805_(pending.pos())
          && !spawner(pending.level(), pending.pos())
          && pending.level().m_46469_().m_46207_(GameRules.f_46136_)) {
        Block.m_49840_(pending.level(), pending.pos(), new ItemStack(Bloodstone.BLOOD_SHARD.get(), pending.count()));
      }
    }
  }

  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void dragonExperience(LivingExperienceDropEvent event) {
    if (!(event.getEntity() instanceof EnderDragon dragon)
        || !(dragon.m_9236_() instanceof ServerLevel level)
        || !dragon.m_21224_()
        || event.getAttackingPlayer() == null
        || !level.m_46469_().m_46207_(GameRules.f_46135_)
        || dragon.getPersistentData().m_128471_(DRAGON_PAID)) return;
    dragon.getPersistentData().m_128379_(DRAGON_PAID, true);
    dragon.m_19983_(new ItemStack(Bloodstone.BLOOD_SHARD.get(), 1));
  }

  @SubscribeEvent
  public static void stopped(ServerStoppedEvent ignored) {
    PENDING.clear();
  }
}
