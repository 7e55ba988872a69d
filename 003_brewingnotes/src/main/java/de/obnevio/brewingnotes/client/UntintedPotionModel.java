/*
 * Wraps another baked model and returns its quads moved into a new position: each vertex's x and y
 * are recentred on a source point, scaled, and shifted to a fixed target centre. The tint index is
 * reset to -1 so the wrapped quads get no colour tint. Fitted quads are cached per source quad, so
 * each distinct quad is rebuilt once. Transforms still come from the wrapped model, but the
 * wrapper returns itself so the moved quads are what gets drawn.
 */
package de.obnevio.brewingnotes.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.data.ModelData;

public final class UntintedPotionModel extends BakedModelWrapper<BakedModel> {
    private final float widthScale;
    private final float heightScale;
    private final float centerX;
    private final float centerY;
    /**
     * Keyed by object identity, not equals, so the same source quad instance maps to the same
     * fitted copy on every later call.
     */
    private final Map<BakedQuad, BakedQuad> cache = new IdentityHashMap<>();

    /**
     * Uses a source centre of 16,16, which gives centerX and centerY of 0.5.
     */
    public UntintedPotionModel(BakedModel model, int spriteWidth, int spriteHeight) {
        this(model, spriteWidth, spriteHeight, 16F, 16F);
    }

    public UntintedPotionModel(BakedModel model, int spriteWidth, int spriteHeight, float sourceCenterX, float sourceCenterY) {
        super(model);
        // Maps a sprite width onto 17 units and a height onto 25; a 17-wide sprite gives
        // widthScale 1, and a 34-wide one gives 0.5.
        this.widthScale = 17F / spriteWidth;
        this.heightScale = 25F / spriteHeight;
        // The source centre is given on a 32 scale, so 16 becomes 0.5 in vertex space.
        this.centerX = sourceCenterX / 32F;
        this.centerY = sourceCenterY / 32F;
    }

    private BakedQuad fit(BakedQuad quad) {
        // The int array is cloned so the source quad keeps its own vertex data. The stride is one
        // quarter of its length because a quad has four vertices, with x and y stored as float
        // bits in the first two ints of each.
        var vertices = quad.m_111303_().clone();
        int stride = vertices.length / 4;
        for (int vertex = 0; vertex < 4; vertex++) {
            int at = vertex * stride;
            float x = Float.intBitsToFloat(vertices[at]);
            float y = Float.intBitsToFloat(vertices[at + 1]);
            // For example, with x 0.75, centerX 0.5 and widthScale 1, the new x is 0.25 + 0.515625
            // = 0.765625, so the source centre lands at 0.515625, 0.453125.
            vertices[at] = Float.floatToRawIntBits((x - centerX) * widthScale + 0.515625f);
            vertices[at + 1] = Float.floatToRawIntBits((y - centerY) * heightScale + 0.453125f);
        }
        // Tint index -1 leaves the quad untinted; the other quad fields are passed through
        // unchanged.
        return new BakedQuad(vertices, -1, quad.m_111306_(), quad.m_173410_(), quad.m_111307_(), quad.hasAmbientOcclusion());
    }

    private List<BakedQuad> untinted(List<BakedQuad> quads) {
        return quads.stream().map(quad -> cache.computeIfAbsent(quad, this::fit)).toList();
    }

    @Override
    public List<BakedQuad> m_213637_(BlockState state, Direction face, RandomSource random) {
        // Both quad queries route through untinted, so callers of either overload get the fitted
        // quads.
        return untinted(originalModel.m_213637_(state, face, random));
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction face, RandomSource random, ModelData data, RenderType type) {
        return untinted(originalModel.getQuads(state, face, random, data, type));
    }

    @Override
    public BakedModel applyTransform(ItemDisplayContext context, PoseStack pose, boolean left) {
        // The wrapped model still adjusts the pose, but returning this keeps the fitted quads in
        // use instead of handing back the wrapped model.
        originalModel.applyTransform(context, pose, left);
        return this;
    }

    /**
     * Always a single pass of this model, whatever the stack.
     */
    @Override public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) { return List.of(this); }
}
