/*
 * An anvil block with an extra wear state from 0 to 5 that opens the standard AnvilMenu bound to
 * its own position. The constructor makes wear 0 the default, the state-definition override adds
 * WEAR next to the inherited properties, and nextWear raises it one step at a time.
 */
package de.obnevio.obsidiananvil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class ObsidianAnvilBlock extends AnvilBlock {
  /**
   * The range is inclusive, so this property multiplies the block's number of states by six.
   */
  public static final IntegerProperty WEAR = IntegerProperty.m_61631_("wear", 0, 5);

  public ObsidianAnvilBlock(BlockBehaviour.Properties properties) {
    super(properties);
    m_49959_(m_49966_().m_61124_(WEAR, 0));
  }

  @Override
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    // The super call keeps the properties that AnvilBlock defines alongside WEAR.
    super.m_7926_(builder);
    builder.m_61104_(WEAR);
  }

  @Override
  public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
    return new SimpleMenuProvider(
        (id, inventory, player) -> new AnvilMenu(id, inventory, ContainerLevelAccess.m_39289_(level, pos)),
        Component.m_237115_("block.obsidiananvil.obsidian_anvil"));
  }

  public static BlockState nextWear(BlockState state) {
    int wear = state.m_61143_(WEAR);
    // Returns null once wear reaches 5, e.g. 4 gives 5 but 5 gives null, so callers must handle a
    // fully worn block.
    return wear < 5 ? state.m_61124_(WEAR, wear + 1) : null;
  }

  @Override
  public void m_5871_(ItemStack stack, BlockGetter level, List<Component> lines, TooltipFlag flag) {
    super.m_5871_(stack, level, lines, flag);
    lines.add(Component.m_237115_("tooltip.obsidiananvil.normal"));
    lines.add(Component.m_237115_("tooltip.obsidiananvil.durability"));
  }
}
