// Stand-in for Minecraft's EntityRenderDispatcher: the registered model layers and renderers, and drawing an entity.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    /** Stand-in only: model layers, the game's and those of RegisterLayerDefinitions. */
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new HashMap<>();
    /** Stand-in only: renderer providers from RegisterRenderers. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    /** Stand-in only: the block entity renderers registered, by type. */
    public static final Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider<?>> BLOCK_ENTITY_PROVIDERS = new HashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    /** Stand-in only: the type's renderer, made once from its provider. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> renderer(T entity) {
        return (EntityRenderer<T>) RENDERERS.computeIfAbsent(entity.m_6095_(), type -> {
            final var provider = PROVIDERS.get(type);
            if (provider == null) throw new IllegalStateException("No renderer for " + type);
            return provider.create(new EntityRendererProvider.Context());
        });
    }

    /** Stand-in only: draws the entity with its renderer. */
    public static <T extends Entity> void render(T entity, float partial, PoseStack stack, MultiBufferSource buffers, int light) {
        renderer(entity).m_7392_(entity, 0F, partial, stack, buffers, light);
    }
}
