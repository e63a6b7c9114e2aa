// Stand-in for NeoForge's net.neoforged.neoforge.client.event.EntityRenderersEvent: mod-bus events registering entity model layers and renderers.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        // The game calls the suppliers later, on resource reload.
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new LinkedHashMap<>();

        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            // As in NeoForge, a repeated location replaces the earlier one.
            synchronized (layerDefinitions) {
                layerDefinitions.put(layerLocation, supplier);
            }
        }

        /** Stand-in only, for the loader: built as on resource reload. */
        public Map<ModelLayerLocation, LayerDefinition> getLayerDefinitions() {
            Map<ModelLayerLocation, Supplier<LayerDefinition>> registered;
            synchronized (layerDefinitions) {
                registered = new LinkedHashMap<>(layerDefinitions);
            }
            Map<ModelLayerLocation, LayerDefinition> built = new LinkedHashMap<>();
            registered.forEach((location, supplier) -> built.put(location, supplier.get()));
            return Collections.unmodifiableMap(built);
        }
    }

    /**
     * NeoForge's RegisterRenderers also has registerBlockEntityRenderer; this stub offers only
     * entity renderers.
     */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                                                              EntityRendererProvider<T> entityRendererProvider) {
            EntityRenderers.register(entityType, entityRendererProvider);
        }
    }
}
