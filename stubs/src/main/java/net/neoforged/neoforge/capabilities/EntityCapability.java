// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.EntityCapability: a capability looked up on entities, with its providers per type.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;

public final class EntityCapability<T, C> {
    private final Map<EntityType<?>, List<ICapabilityProvider<Entity, C, T>>> providers = new IdentityHashMap<>();

    private EntityCapability() {
    }

    // Told apart by identity, so the name and class are not kept.
    public static <T> EntityCapability<T, @Nullable Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        // Unlike NeoForge, which gives back the same object for a repeated name, each call here
        // makes a new one.
        return new EntityCapability<>();
    }

    @Nullable
    public T getCapability(Entity entity, C context) {
        for (ICapabilityProvider<Entity, C, T> provider : providers.getOrDefault(entity.getType(), List.of())) {
            T found = provider.getCapability(entity, context);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void register(EntityType<?> type, ICapabilityProvider<Entity, C, T> provider) {
        providers.computeIfAbsent(type, t -> new ArrayList<>()).add(provider);
    }
}
