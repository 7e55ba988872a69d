// Stand-in for Minecraft's DifficultyInstance: the local difficulty a spawn is set up with.
package net.minecraft.world;

public class DifficultyInstance {
}
