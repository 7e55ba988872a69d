// Stand-in for Minecraft's ItemDisplayContext: only what this project calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GUI, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIXED
}
