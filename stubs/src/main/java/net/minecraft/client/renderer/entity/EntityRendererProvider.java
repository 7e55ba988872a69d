// Stand-in for Minecraft's EntityRendererProvider: makes a renderer from the client's context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /**
         * Each context makes its own here, while Minecraft's contexts share the dispatcher's one
         * item-in-hand renderer.
         */
        private final ItemInHandRenderer itemInHand = new ItemInHandRenderer();

        /** Bakes a registered model layer. */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            final var definition = EntityRenderDispatcher.LAYERS.get(layer);
            if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
            return definition.get().bake();
        }

        public ModelManager m_266367_() {
            return net.minecraft.client.Minecraft.m_91087_().m_91304_();
        }

        public ItemInHandRenderer m_234598_() {
            return itemInHand;
        }
    }
}
