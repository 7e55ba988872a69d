// Stand-in for Minecraft's MultiBufferSource: a buffer per render type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Shapes wait in their type's buffer until its batch ends; then they count as drawn. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<String>> pending = new LinkedHashMap<>();
        private final List<String> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return shape -> pending.computeIfAbsent(type, t -> new ArrayList<>()).add(type + " " + shape);
        }

        public void m_109912_(RenderType type) {
            final var shapes = pending.remove(type);
            if (shapes != null) drawn.addAll(shapes);
        }

        /** Stand-in only: what reached the screen so far. */
        public List<String> drawn() {
            return drawn;
        }
    }
}
