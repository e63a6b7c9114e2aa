// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag: an int[] NBT value.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }
    public int[] getAsIntArray() { return data; }
    public byte getId() { return TAG_INT_ARRAY; }
    public IntArrayTag copy() { return new IntArrayTag(data.clone()); }

    public String getAsString() {
        return Arrays.stream(data).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
    }

    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(data, t.data); }
    public int hashCode() { return Arrays.hashCode(data); }
    public String toString() { return getAsString(); }
}
