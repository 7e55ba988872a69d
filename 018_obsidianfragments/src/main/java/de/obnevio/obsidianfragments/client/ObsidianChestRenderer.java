/*
 * Chest block-entity renderer that keeps ChestRenderer's drawing and only swaps textures. Three
 * Materials on the Sheets.f_110740_ atlas point at obsidianfragments entity/chest textures, chosen
 * by ChestType.
 */
package de.obnevio.obsidianfragments.client;

import de.obnevio.obsidianfragments.ObsidianChestBlockEntity;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.ChestType;

public final class ObsidianChestRenderer extends ChestRenderer<ObsidianChestBlockEntity> {

    private static final Material SINGLE = material("normal");
    private static final Material LEFT = material("normal_left");
    private static final Material RIGHT = material("normal_right");

    /**
     * For example, "normal_left" becomes obsidianfragments:entity/chest/normal_left.
     */
    private static Material material(String name) {
        return new Material(Sheets.f_110740_, new ResourceLocation("obsidianfragments", "entity/chest/" + name));
    }

    public ObsidianChestRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected Material getMaterial(ObsidianChestBlockEntity chest, ChestType type) {
        // Each half of a double chest gets its own texture; SINGLE and any other value fall back
        // to the single texture.
        return switch (type) {
            case LEFT -> LEFT;
            case RIGHT -> RIGHT;
            default -> SINGLE;
        };
    }
}
