// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet: the registered layer definitions.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots;

    /** Stand-in constructor: the game fills this on resource reload. */
    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> roots) {
        this.roots = Map.copyOf(roots);
    }

    public ModelPart bakeLayer(ModelLayerLocation modelLayerLocation) {
        LayerDefinition definition = roots.get(modelLayerLocation);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + modelLayerLocation);
        }
        // A fresh bake each call, so every renderer animates its own parts.
        return definition.bakeRoot();
    }
}
