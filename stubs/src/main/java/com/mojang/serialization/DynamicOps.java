// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps: reads and builds values of one data format T.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number i);
    default T createInt(int value) { return createNumeric(value); }
    default T createFloat(float value) { return createNumeric(value); }
    T createString(String value);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    T createMap(Map<T, T> map);
    DataResult<MapLike<T>> getMap(T input);
    DataResult<T> mergeToMap(T map, T key, T value);
    default RecordBuilder<T> mapBuilder() { return new RecordBuilder.MapBuilder<>(this); }
}
