// Stand-in for Minecraft's ModelLayers: the game's model layers this project bakes, all humanoid.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** Zombie and its inner and outer armour. */
    public static final ModelLayerLocation f_171223_ = humanoid("zombie", "main");
    public static final ModelLayerLocation f_171226_ = humanoid("zombie", "inner_armor");
    public static final ModelLayerLocation f_171227_ = humanoid("zombie", "outer_armor");
    /** Skeleton and its inner and outer armour. */
    public static final ModelLayerLocation f_171236_ = humanoid("skeleton", "main");
    public static final ModelLayerLocation f_171238_ = humanoid("skeleton", "inner_armor");
    public static final ModelLayerLocation f_171239_ = humanoid("skeleton", "outer_armor");

    private static ModelLayerLocation humanoid(String model, String layer) {
        final var location = new ModelLayerLocation(new ResourceLocation(model), layer);
        EntityRenderDispatcher.LAYERS.put(location, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0F), 64, 64));
        return location;
    }
}
