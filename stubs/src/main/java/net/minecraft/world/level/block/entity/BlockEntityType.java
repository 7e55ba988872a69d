// Stand-in for Minecraft's BlockEntityType: a kind of block entity.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<SpawnerBlockEntity> MOB_SPAWNER = new BlockEntityType<>();
    public static final BlockEntityType<ChestBlockEntity> CHEST = new BlockEntityType<>();
}
