// Stand-in for Minecraft's net.minecraft.core.Registry: named, numbered entries of one kind.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable
    ResourceLocation getKey(T value);

    @Nullable
    T get(@Nullable ResourceLocation name);

    int getId(@Nullable T value);

    @Nullable
    T byId(int id);

    boolean containsKey(ResourceLocation name);

    Set<ResourceLocation> keySet();

    @SuppressWarnings("unchecked")
    static <T> T register(Registry<? super T> registry, ResourceLocation name, T value) {
        MappedRegistry<Object> target = (MappedRegistry<Object>) registry;
        target.register(ResourceKey.create(target.key(), name), value);
        return value;
    }

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    /** Values written as their registry name. */
    default Codec<T> byNameCodec() {
        // An unregistered value encodes as the text "null" here, because getKey answers null; the
        // game's byNameCodec fails with an error instead.
        return Codec.STRING.comapFlatMap(this::byName, value -> String.valueOf(getKey(value)));
    }

    private DataResult<T> byName(String name) {
        ResourceLocation id = ResourceLocation.tryParse(name);
        if (id == null || !containsKey(id)) {
            return DataResult.error(() -> "Unknown registry key in " + key() + ": " + name);
        }
        return DataResult.success(get(id));
    }
}
