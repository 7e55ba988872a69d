// Stand-in for Minecraft's Tag: any NBT value, and the type ids.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;
}
