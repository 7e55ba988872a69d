// Stand-in for Minecraft's ListTag: a list of compounds in save data.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<CompoundTag> implements Tag {
}
