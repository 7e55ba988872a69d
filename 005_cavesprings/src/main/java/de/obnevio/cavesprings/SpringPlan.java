/*
 * Builds the block layout for one spring as an ordered list of offsets and states in a 7×7
 * footprint. create first lays a floor, then a layer of basin or ground. On top of that it adds a
 * spine column at z 4 flanked by side blocks, a rail column at z 5 and a back wall at z 6. Variant
 * extras, vines and side columns follow. A later write to a position replaces the earlier one, and
 * the finished list is shifted down by one.
 */
package de.obnevio.cavesprings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class SpringPlan {
  public record Cell(BlockPos pos, BlockState state) {}

  public static final int SIZE = 7;
  public static final int HEIGHT = 7;

  private SpringPlan() {}

  /**
   * variant must be 0 to 5, otherwise the call throws. deep swaps in alternate stone and rail
   * blocks.
   */
  public static List<Cell> create(int variant, boolean deep) {
    if (variant < 0 || variant > 5) throw new IllegalArgumentException("variant");
    Map<BlockPos, BlockState> cells = new LinkedHashMap<>();
    Block stone = deep ? Blocks.f_152550_ : Blocks.f_50069_;
    Block rail = deep ? Blocks.f_152551_ : Blocks.f_50652_;
    // spineX is 4 for variant 2, 2 for variant 4 and 3 otherwise. top comes from the table:
    // variant 5 gives 4, so the spine spans y 2 to 4.
    int spineX = variant == 2 ? 4 : variant == 4 ? 2 : 3;
    int top = new int[] {3, 2, 3, 3, 2, 4}[variant];
    for (int x = 0; x < SIZE; x++) {
      for (int z = 0; z < SIZE; z++) {
        put(cells, x, 0, z, stone);
        // The basin starts as x 1 to 5, z 1 to 4 (20 cells). Variants 0, 3 and 5 shrink it to x 2
        // to 4, z 2 to 4 (9 cells). Variant 2 drops x 1 at z 3 and 4, plus (5,1), leaving 17.
        // Variant 4 keeps only z 2 and 3 (10 cells).
        boolean basin = x > 0 && x < 6 && z > 0 && z <= 4;
        if (variant == 0 || variant == 3 || variant == 5)
          basin = basin && x >= 2 && x <= 4 && z >= 2;
        if (variant == 2) basin = basin && (x != 1 || z < 3) && (x != 5 || z != 1);
        if (variant == 4) basin = basin && z >= 2 && z <= 3;
        if (basin) cells.put(new BlockPos(x, 1, z), Blocks.f_49990_.m_49966_());
        else {
          // For variant 0 at (2,1), 2 + 2 + 0 = 4 makes the cell not mossy, and (2 + 1) % 3 == 0
          // then picks f_49994_.
          boolean mossy = Math.floorMod(x + 2 * z + variant, 4) != 0 && x >= 1 && x <= 5 && z >= 1 && z <= 5;
          put(
              cells,
              x,
              1,
              z,
              mossy
                  ? ((x + z) % 2 == 0 ? Blocks.f_152544_ : Blocks.f_50079_)
                  : ((x + z) % 3 == 0 ? Blocks.f_49994_ : stone));
        }
      }
    }
    for (int y = 2; y <= top; y++) {
      put(cells, spineX, y, 5, rail);
      put(cells, spineX - 1, y, 4, (y + variant) % 2 == 0 ? Blocks.f_50079_ : stone);
      put(cells, spineX + 1, y, 4, (y + variant) % 2 == 0 ? stone : Blocks.f_50079_);
      // The spine fluid gets property value 8 below the top and 0 at y == top.
      cells.put(
          new BlockPos(spineX, y, 4),
          Blocks.f_49990_.m_49966_().m_61124_(LiquidBlock.f_54688_, y == top ? 0 : 8));
    }
    for (int x = 1; x <= 5; x++) {
      for (int y = 2; y <= top + 1; y++) {
        // The back wall spans x 1 to 5 up to top, and only the spine column rises to top + 1.
        if (y > top && x != spineX) continue;
        put(cells, x, y, 6, (x + y + variant) % 3 == 0 ? stone : Blocks.f_50079_);
      }
    }
    if (variant == 1) for (int x = 2; x <= 4; x++) put(cells, x, 3, 4, rail);
    if (variant == 2) {
      put(cells, 5, 2, 4, Blocks.f_50079_);
      put(cells, 5, 2, 5, stone);
    }
    if (variant == 4) put(cells, 4, 2, 5, Blocks.f_152544_);
    for (int x : variant == 3 ? new int[] {1, 2, 4, 5} : new int[] {1, 5})
      for (int y = 2; y <= top; y++) {
        BlockPos pos = new BlockPos(x, y, 5);
        // Vines fill only unset spots at z 5, so the rails and variant 2's stone at (5,2,5) are
        // kept.
        if (!cells.containsKey(pos))
          cells.put(pos, Blocks.f_50191_.m_49966_().m_61124_(VineBlock.f_57836_, true));
      }
    for (int x : new int[] {1, 5}) {
      int z = 5;
      // Every (x,1,z) was set in the first loop, so get never returns null. When the cell in front
      // is not basin fluid, z 5 gets f_152544_ on layer 1 and f_50072_ on layer 2, overwriting any
      // vine there.
      if (!cells.get(new BlockPos(x, 1, z - 1)).m_60713_(Blocks.f_49990_)) {
        put(cells, x, 1, z, Blocks.f_152544_);
        put(cells, x, 2, z, Blocks.f_50072_);
      }
    }
    // Shift every cell down by one so the plan's floor layer lies below the origin.
    return cells.entrySet().stream()
        .map(entry -> new Cell(entry.getKey().m_7495_(), entry.getValue()))
        .toList();
  }

  /**
   * Stores the block's m_49966_() state. A repeated position replaces the old state, but
   * LinkedHashMap keeps the position's first insertion order.
   */
  private static void put(
      Map<BlockPos, BlockState> cells, int x, int y, int z, Block block) {
    cells.put(new BlockPos(x, y, z), block.m_49966_());
  }
}
