// Stand-in for Minecraft's SoundEvents: the vanilla sounds this project plays.
package net.minecraft.sounds;

public class SoundEvents {
    /** A villager agrees. */
    public static final SoundEvent f_12509_ = new SoundEvent();
    public static final SoundEvent f_12088_ = new SoundEvent();
    public static final SoundEvent f_144243_ = new SoundEvent();
    public static final SoundEvent f_11839_ = new SoundEvent();
    public static final SoundEvent f_12457_ = new SoundEvent();
    /** Lava poured from a bucket; netherite armour put on. */
    public static final SoundEvent f_11780_ = new SoundEvent();
    public static final SoundEvent f_11673_ = new SoundEvent();
    /** A teleport. */
    public static final SoundEvent f_11852_ = new SoundEvent();
    /** A page turned. */
    public static final SoundEvent f_11713_ = new SoundEvent();
    /** Skeleton ambient, hurt, death and step. */
    public static final SoundEvent f_12423_ = new SoundEvent();
    public static final SoundEvent f_12381_ = new SoundEvent();
    public static final SoundEvent f_12424_ = new SoundEvent();
    public static final SoundEvent f_12383_ = new SoundEvent();
    public static final SoundEvent f_11887_ = new SoundEvent();
    public static final SoundEvent f_12023_ = new SoundEvent();
    public static final SoundEvent f_12087_ = new SoundEvent();
}
