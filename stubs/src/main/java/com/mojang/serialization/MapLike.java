// Stand-in for DataFixerUpper's com.mojang.serialization.MapLike: read access to a map-shaped value.
package com.mojang.serialization;

import java.util.Map;
import org.jetbrains.annotations.Nullable;

public interface MapLike<T> {
    @Nullable
    T get(T key);

    @Nullable
    T get(String key);

    static <T> MapLike<T> forMap(Map<T, T> map, DynamicOps<T> ops) {
        return new MapLike<>() {
            public T get(T key) { return map.get(key); }
            public T get(String key) { return get(ops.createString(key)); }
            public String toString() { return "MapLike[" + map + "]"; }
        };
    }
}
