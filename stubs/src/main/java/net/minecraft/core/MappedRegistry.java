// Stand-in for Minecraft's net.minecraft.core.MappedRegistry: the one registry implementation the stand-in uses.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    /** What unknown names and ids answer with (a defaulted registry), or null. */
    @Nullable
    private final ResourceLocation defaultKey;
    private final List<T> byId = new ArrayList<>();
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceKey<T>> keys = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public void register(ResourceKey<T> name, T value) {
        if (byName.containsKey(name.location())) {
            throw new IllegalStateException("Adding duplicate key '" + name + "' to registry");
        }
        if (keys.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        }
        byId.add(value);
        byName.put(name.location(), value);
        keys.put(value, name);
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Nullable
    @Override
    public ResourceLocation getKey(T value) {
        ResourceKey<T> name = keys.get(value);
        return name != null ? name.location() : defaultKey;
    }

    @Nullable
    @Override
    public T get(@Nullable ResourceLocation name) {
        T value = byName.get(name);
        return value != null || defaultKey == null ? value : byName.get(defaultKey);
    }

    /**
     * Unknown values give -1 here even when a default is set; the game's defaulted registry
     * answers with the default entry's id.
     */
    @Override
    public int getId(@Nullable T value) {
        return byId.indexOf(value);
    }

    @Nullable
    @Override
    public T byId(int id) {
        if (id >= 0 && id < byId.size()) {
            return byId.get(id);
        }
        return defaultKey == null ? null : byName.get(defaultKey);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return byName.containsKey(name);
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byName.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(byId).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
