// Stand-in for DataFixerUpper's com.mojang.serialization.JsonOps: DynamicOps over gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}
    public JsonElement empty() { return JsonNull.INSTANCE; }
    public JsonElement createNumeric(Number i) { return new JsonPrimitive(i); }
    public JsonElement createString(String value) { return new JsonPrimitive(value); }

    public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isNumber()) return DataResult.success(p.getAsNumber());
        if (input instanceof JsonPrimitive p && p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
        return DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive p && (p.isString() || p.isNumber())
            ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public JsonElement createMap(Map<JsonElement, JsonElement> map) {
        JsonObject out = new JsonObject();
        map.forEach((k, v) -> out.add(k.getAsString(), v));
        return out;
    }

    // JSON nulls count as absent fields.
    public DataResult<MapLike<JsonElement>> getMap(JsonElement input) {
        if (!(input instanceof JsonObject o)) return DataResult.error(() -> "Not a JSON object: " + input);
        // Entries are copied once here, so the MapLike misses later changes to the object, while
        // DataFixerUpper's reads the object on each get.
        Map<JsonElement, JsonElement> map = new LinkedHashMap<>();
        o.entrySet().forEach(e -> {
            if (!e.getValue().isJsonNull()) map.put(new JsonPrimitive(e.getKey()), e.getValue());
        });
        return DataResult.success(MapLike.forMap(map, this));
    }

    public DataResult<JsonElement> mergeToMap(JsonElement map, JsonElement key, JsonElement value) {
        // These errors carry no partial value, while DataFixerUpper's keep the input map as one.
        if (!(map instanceof JsonObject) && !map.isJsonNull()) return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        if (!(key instanceof JsonPrimitive k && k.isString())) return DataResult.error(() -> "key is not a string: " + key);
        JsonObject out = map instanceof JsonObject o ? o.deepCopy() : new JsonObject();
        out.add(key.getAsString(), value);
        return DataResult.success(out);
    }

    public String toString() { return "JSON"; }
}
