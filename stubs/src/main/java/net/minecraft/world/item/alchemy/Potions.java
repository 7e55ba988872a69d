// Stand-in for Minecraft's Potions: the vanilla potions this project uses.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
    /** What a stack without a potion holds. */
    public static final Potion EMPTY = register("empty");
    /** Water, where every brew starts. */
    public static final Potion f_43599_ = register("water");
    /** The base potion. */
    public static final Potion f_43602_ = register("awkward");
    /** Lightfoot's and tiny's base potion. */
    public static final Potion f_43607_ = register("leaping");
    /** Renewal's base potion. */
    public static final Potion f_43587_ = register("regeneration");

    /** The village healer's and journey requests' potions. */
    public static final Potion f_43623_ = register("healing");
    public static final Potion f_43610_ = register("swiftness");

    private static Potion register(String id) {
        return BuiltInRegistries.f_256980_.register(new ResourceLocation(id), new Potion(id));
    }
}
