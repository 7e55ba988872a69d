// Stand-in for Minecraft's SoundType: only what this project calls.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType();
    public static final SoundType f_56736_ = new SoundType();
    public static final SoundType f_56748_ = new SoundType();
}
