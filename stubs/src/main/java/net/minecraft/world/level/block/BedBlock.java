// Stand-in for Minecraft's BedBlock: a block players set their respawn at.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock(Properties properties) {
        super(properties);
    }
}
