// Stand-in for Minecraft's net.minecraft.nbt.NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.*;
import java.util.LinkedHashMap;
import java.util.Map;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}
    public Tag empty() { return EndTag.INSTANCE; }
    public Tag createNumeric(Number i) { return DoubleTag.valueOf(i.doubleValue()); }
    public Tag createInt(int value) { return IntTag.valueOf(value); }
    public Tag createFloat(float value) { return FloatTag.valueOf(value); }
    public Tag createString(String value) { return StringTag.valueOf(value); }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number");
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string");
    }

    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag out = new CompoundTag();
        map.forEach((k, v) -> out.put(k.getAsString(), v));
        return out;
    }

    public DataResult<MapLike<Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        Map<Tag, Tag> map = new LinkedHashMap<>();
        c.getAllKeys().forEach(k -> map.put(StringTag.valueOf(k), c.get(k)));
        return DataResult.success(MapLike.forMap(map, this));
    }

    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(map instanceof CompoundTag) && map != EndTag.INSTANCE) return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        if (!(key instanceof StringTag)) return DataResult.error(() -> "key is not a string: " + key);
        CompoundTag out = map instanceof CompoundTag c ? c.copy() : new CompoundTag();
        out.put(key.getAsString(), value);
        return DataResult.success(out);
    }

    public String toString() { return "NBT"; }
}
