// Stand-in for Minecraft's ModelManager: the baked models by location; the stand-in bakes each as one flat square.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.fml.ModLoader;

public class ModelManager {
    private final BakedModel missing = (state, face, random) -> List.of();
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    /** Forge: the model at the location, the missing model when there is none. */
    public BakedModel getModel(ResourceLocation id) {
        return models.getOrDefault(id, missing);
    }

    public BakedModel m_119409_() {
        return missing;
    }

    /** Stand-in only: bakes every item's model ("ns:item/path") and the ones mods register, with Forge's model events. */
    public void bake() {
        final var ids = new LinkedHashSet<ResourceLocation>();
        for (var id : BuiltInRegistries.f_257033_.getKeys()) ids.add(new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_()));
        ModLoader.postModBus(new ModelEvent.RegisterAdditional(ids));
        models.clear();
        for (var id : ids) models.put(id, square());
        ModLoader.postModBus(new ModelEvent.ModifyBakingResult(models));
    }

    /** A square over the whole item, corners (0,0) to (1,1), 8 ints a vertex with x and y as float bits first, tint 0. */
    private static BakedModel square() {
        final var vertices = new int[32];
        final float[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (var i = 0; i < 4; i++) {
            vertices[i * 8] = Float.floatToRawIntBits(corners[i][0]);
            vertices[i * 8 + 1] = Float.floatToRawIntBits(corners[i][1]);
        }
        final var quad = new BakedQuad(vertices, 0, Direction.SOUTH, null, true, true);
        return (state, face, random) -> List.of(quad);
    }
}
