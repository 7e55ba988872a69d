// Stand-in for Minecraft's DamageType: only what this project calls.
package net.minecraft.world.damagesource;

public class DamageType {
}
