// Stand-in only (no such class in Minecraft): a MultiBufferSource that records each buffer's vertex positions.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Vector3f;

public class RecordingBufferSource implements MultiBufferSource {
    // Linked, so tests see buffers in first-use order.
    private final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();

    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        List<Vector3f> sink = vertices.computeIfAbsent(renderType, type -> new ArrayList<>());
        return new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                sink.add(new Vector3f(x, y, z));
                return this;
            }

            // Only positions are kept.
            @Override
            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                return this;
            }

            @Override
            public VertexConsumer setUv1(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer setUv2(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(float x, float y, float z) {
                return this;
            }
        };
    }

    /** Positions after the pose transform. */
    public Map<RenderType, List<Vector3f>> vertices() {
        return Collections.unmodifiableMap(vertices);
    }
}
