// Stand-in for Minecraft's PushReaction: what a piston does with a block.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, BLOCK, DESTROY
}
