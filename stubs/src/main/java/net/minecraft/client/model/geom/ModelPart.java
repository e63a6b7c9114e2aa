// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: a baked tree of posed boxes.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        xRot = pose.xRot;
        yRot = pose.yRot;
        zRot = pose.zRot;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        translateAndRotate(poseStack);
        // The game skips drawing these cubes when its skipDraw flag is set, but the stub has no
        // such flag.
        for (Cube cube : cubes) {
            cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
        poseStack.popPose();
    }

    public void translateAndRotate(PoseStack poseStack) {
        // Offsets are in model pixels, 16 to the block.
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        // The game then also scales by xScale, yScale and zScale when any differs from 1, but the
        // stub has no scale fields.
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
    }

    public static class Cube {
        /** Per face: four corner indices (bit 0 = max X, bit 1 = max Y, bit 2 = max Z), wound outwards. */
        private static final int[][] FACES = {
            {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 4, 6, 2}, {1, 3, 7, 5}, {0, 2, 3, 1}, {4, 5, 7, 6}};
        /** Outward normal per face, in the same order: -Y, +Y, -X, +X, -Z, +Z. */
        private static final float[][] NORMALS = {
            {0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}};

        private final float[][] corners = new float[8][];
        private final float[][] uvs = new float[6][];

        // The game's also takes a mirror flag and the visible faces.
        public Cube(int texCoordU, int texCoordV, float originX, float originY, float originZ,
                    float dimensionX, float dimensionY, float dimensionZ, float growX, float growY, float growZ,
                    float texScaleU, float texScaleV) {
            float x0 = originX - growX, y0 = originY - growY, z0 = originZ - growZ;
            float x1 = originX + dimensionX + growX;
            float y1 = originY + dimensionY + growY;
            float z1 = originZ + dimensionZ + growZ;
            for (int i = 0; i < 8; i++) {
                corners[i] = new float[]{(i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1, (i & 4) == 0 ? z0 : z1};
            }
            // The usual box unwrap: top and bottom in the first row, the four sides below.
            float w = dimensionX, h = dimensionY, d = dimensionZ;
            float[][] rects = {{d, 0, w, d}, {d + w, 0, w, d}, {d + w, d, d, h}, {0, d, d, h}, {d, d, w, h},
                {2 * d + w, d, w, h}};
            for (int f = 0; f < 6; f++) {
                float u0 = texCoordU + rects[f][0], v0 = texCoordV + rects[f][1];
                uvs[f] = new float[]{u0 / texScaleU, v0 / texScaleV,
                    (u0 + rects[f][2]) / texScaleU, (v0 + rects[f][3]) / texScaleV};
            }
        }

        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            Vector3f normal = new Vector3f();
            for (int f = 0; f < 6; f++) {
                pose.normal().transform(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2], normal);
                float[] uv = uvs[f];
                for (int v = 0; v < 4; v++) {
                    float[] c = corners[FACES[f][v]];
                    buffer.addVertex(pose, c[0] / 16.0F, c[1] / 16.0F, c[2] / 16.0F)
                            .setColor(color)
                            .setUv(v < 2 ? uv[0] : uv[2], v == 0 || v == 3 ? uv[1] : uv[3])
                            .setOverlay(packedOverlay)
                            .setLight(packedLight)
                            .setNormal(normal.x(), normal.y(), normal.z());
                }
            }
        }
    }
}
