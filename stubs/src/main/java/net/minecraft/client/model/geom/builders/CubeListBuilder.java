// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder: collects a part's boxes.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int xTexOffs, int yTexOffs) {
        this.xTexOffs = xTexOffs;
        this.yTexOffs = yTexOffs;
        return this;
    }

    public CubeListBuilder addBox(float originX, float originY, float originZ,
                                  float dimensionX, float dimensionY, float dimensionZ, CubeDeformation deformation) {
        cubes.add(new CubeDefinition(xTexOffs, yTexOffs,
                new float[]{originX, originY, originZ, dimensionX, dimensionY, dimensionZ}, deformation));
        return this;
    }

    public List<CubeDefinition> getCubes() {
        return List.copyOf(cubes);
    }
}
