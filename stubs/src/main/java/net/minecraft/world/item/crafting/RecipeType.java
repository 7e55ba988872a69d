// Stand-in for Minecraft's RecipeType: only what this project calls.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<SmeltingRecipe> f_44108_ = new RecipeType<>();
    public static final RecipeType<BlastingRecipe> f_44109_ = new RecipeType<>();
}
