// Stand-in for DataFixerUpper's com.mojang.serialization.MapLike: read access to a map-shaped value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.stream.Stream;
import org.jetbrains.annotations.Nullable;

public interface MapLike<T> {
    @Nullable
    T get(T key);

    @Nullable
    T get(String key);

    Stream<Pair<T, T>> entries();

    static <T> MapLike<T> forMap(Map<T, T> map, DynamicOps<T> ops) {
        return new MapLike<>() {
            public T get(T key) { return map.get(key); }
            public T get(String key) { return get(ops.createString(key)); }
            public Stream<Pair<T, T>> entries() { return map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())); }
            public String toString() { return "MapLike[" + map + "]"; }
        };
    }
}
