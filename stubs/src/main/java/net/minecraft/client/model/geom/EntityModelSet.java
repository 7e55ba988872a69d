// Stand-in for Minecraft's EntityModelSet: only what this project calls.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
