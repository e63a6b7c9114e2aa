// Stand-in for DataFixerUpper's com.mojang.serialization.RecordBuilder: collects encoded fields into a map value.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public interface RecordBuilder<T> {
    DynamicOps<T> ops();
    RecordBuilder<T> add(T key, DataResult<T> value);
    default RecordBuilder<T> add(String key, DataResult<T> value) { return add(ops().createString(key), value); }
    DataResult<T> build(T prefix);

    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private DataResult<Map<T, T>> fields = DataResult.success(new LinkedHashMap<>());

        public MapBuilder(DynamicOps<T> ops) { this.ops = ops; }
        public DynamicOps<T> ops() { return ops; }

        // The first failing field turns the whole record into an error.
        public RecordBuilder<T> add(T key, DataResult<T> value) {
            // DataFixerUpper's builder goes on combining every field's error messages, but here
            // any field after the first failure is dropped unread.
            fields = fields.flatMap(m -> value.map(v -> {
                m.put(key, v);
                return m;
            }));
            return this;
        }

        public DataResult<T> build(T prefix) {
            return fields.flatMap(m -> {
                if (prefix.equals(ops.empty())) return DataResult.success(ops.createMap(m));
                DataResult<T> out = DataResult.success(prefix);
                for (Map.Entry<T, T> e : m.entrySet()) out = out.flatMap(p -> ops.mergeToMap(p, e.getKey(), e.getValue()));
                return out;
            });
        }
    }
}
