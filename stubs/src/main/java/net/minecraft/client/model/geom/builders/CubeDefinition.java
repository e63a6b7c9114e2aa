// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDefinition: one unbaked box.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    private final int texU;
    private final int texV;
    /** Origin x, y, z then dimensions x, y, z, in model pixels. */
    private final float[] box;
    private final CubeDeformation grow;

    CubeDefinition(int texU, int texV, float[] box, CubeDeformation grow) {
        this.texU = texU;
        this.texV = texV;
        this.box = box;
        this.grow = grow;
    }

    public ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube(texU, texV, box[0], box[1], box[2], box[3], box[4], box[5],
                grow.grow, grow.grow, grow.grow, texWidth, texHeight);
    }
}
