// Stand-in for Minecraft's ListTag: a list of tags in save data.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
}
