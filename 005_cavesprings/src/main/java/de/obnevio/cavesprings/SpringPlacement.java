/*
 * Decides whether a 7×7×7 spring fits at an origin and, if it does, writes the plan from
 * SpringPlan. validate returns the first Rejection found, or NONE. place calls validate, then
 * writes the plan in two passes. stone is the host-block test shared with SpringFeature.
 */
package de.obnevio.cavesprings;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.Tags;

public final class SpringPlacement {
  public enum Rejection {
    NONE,
    BOUNDS,
    SURFACE,
    FLOOR,
    WALL,
    OCCUPIED,
    FLUID,
    BLOCK_ENTITY,
    ORE
  }

  private SpringPlacement() {}

  /**
   * A state qualifies only if it is in BlockTags.f_13061_, is not in Tags.Blocks.ORES, fails
   * m_155947_, and its fluid state passes m_76178_.
   */
  public static boolean stone(BlockState state) {
    return state.m_204336_(BlockTags.f_13061_)
        && !state.m_204336_(Tags.Blocks.ORES)
        && !state.m_155947_()
        && state.m_60819_().m_76178_();
  }

  public static Rejection validate(ServerLevelAccessor level, BlockPos origin) {
    int size = SpringPlan.SIZE;
    int height = SpringPlan.HEIGHT;
    // With HEIGHT 7 and an origin at y 60, y 67 must still be below m_151558_.
    if (origin.m_123342_() < level.m_141937_() + 1
        || origin.m_123342_() + height >= level.m_151558_()) {
      return Rejection.BOUNDS;
    }
    int airVolume = 0;
    for (int x = 0; x < size; x++) {
      for (int z = 0; z < size; z++) {
        BlockPos floor = origin.m_7918_(x, 0, z);
        BlockPos top = origin.m_7918_(x, height - 1, z);
        // Only a WorldGenLevel gets the m_180807_ test on each column's floor and top; other
        // accessors skip it.
        if (level instanceof WorldGenLevel gen
            && (!gen.m_180807_(floor) || !gen.m_180807_(top))) {
          return Rejection.BOUNDS;
        }
        // Each column's top must lie at least 8 below the WORLD_SURFACE height and must fail
        // m_45527_.
        if (level.m_6924_(Heightmap.Types.WORLD_SURFACE, top.m_123341_(), top.m_123343_()) - top.m_123342_() < 8
            || level.m_45527_(top)) {
          return Rejection.SURFACE;
        }
        if (!stone(level.m_8055_(floor)) || !stone(level.m_8055_(floor.m_7495_()))) {
          return Rejection.FLOOR;
        }
        // Layers 1 to 6 are checked in this order: block entity, ore, fluid, then air. A non-air
        // cell passes only in rows z 5 and 6, and only if it is stone, so rows z 0 to 4 must be
        // entirely air.
        for (int y = 1; y < height; y++) {
          BlockState state = level.m_8055_(origin.m_7918_(x, y, z));
          if (state.m_155947_()) return Rejection.BLOCK_ENTITY;
          if (state.m_204336_(Tags.Blocks.ORES)) return Rejection.ORE;
          if (!state.m_60819_().m_76178_()) return Rejection.FLUID;
          if (state.m_60795_()) {
            airVolume++;
          } else if (z < 5 || !stone(state)) {
            return Rejection.OCCUPIED;
          }
        }
      }
    }
    if (airVolume < 170) return Rejection.OCCUPIED;
    // The back row z 6 must be stone at x 2 to 4 over layers 1 to 3.
    for (int x = 2; x <= 4; x++) {
      for (int y = 1; y <= 3; y++) {
        if (!stone(level.m_8055_(origin.m_7918_(x, y, 6)))) return Rejection.WALL;
      }
    }
    return Rejection.NONE;
  }

  public static boolean place(ServerLevelAccessor level, BlockPos origin, int variant) {
    if (validate(level, origin) != Rejection.NONE) return false;
    // The flag is true when the origin block is Blocks.f_152550_; SpringPlan uses it to choose its
    // stone and rail blocks.
    List<SpringPlan.Cell> cells = SpringPlan.create(variant, level.m_8055_(origin).m_60713_(Blocks.f_152550_));
    // Place all non-fluid blocks first, then the fluids with a scheduled tick each.
    for (var cell : cells) {
      if (cell.state().m_60819_().m_76178_()) {
        level.m_7731_(origin.m_121955_(cell.pos()), cell.state(), 2);
      }
    }
    for (var cell : cells) {
      if (!cell.state().m_60819_().m_76178_()) {
        BlockPos pos = origin.m_121955_(cell.pos());
        level.m_7731_(pos, cell.state(), 2);
        // Fluid cells are written only after the first pass has set every cell without fluid. Each
        // one is then followed by an m_186469_ call for Fluids.f_76193_ with delay 5.
        level.m_186469_(pos, Fluids.f_76193_, 5);
      }
    }
    return true;
  }
}
