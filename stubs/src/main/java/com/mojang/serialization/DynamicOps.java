// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps: reads and builds values of one data format T.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number i);
    default T createInt(int value) { return createNumeric(value); }
    default T createFloat(float value) { return createNumeric(value); }
    default T createDouble(double value) { return createNumeric(value); }
    default T createBoolean(boolean value) { return createNumeric((byte) (value ? 1 : 0)); }
    T createString(String value);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    T createList(Stream<T> input);
    DataResult<Stream<T>> getStream(T input);
    T createMap(Map<T, T> map);
    DataResult<MapLike<T>> getMap(T input);
    DataResult<T> mergeToMap(T map, T key, T value);
    default RecordBuilder<T> mapBuilder() { return new RecordBuilder.MapBuilder<>(this); }
}
