// Stand-in for Minecraft's GlassBlock: only what this project calls.
package net.minecraft.world.level.block;

public class GlassBlock extends Block {
    public GlassBlock(Properties properties) {
        super(properties);
    }
}
