// Stand-in for Minecraft's Attribute: a named value with its default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String id;
    final double defaultValue;

    public Attribute(String id, double defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return id;
    }
}
