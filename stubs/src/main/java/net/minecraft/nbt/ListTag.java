// Stand-in for Minecraft's net.minecraft.nbt.ListTag: a list of tags that all share one type.
package net.minecraft.nbt;

import java.util.*;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public byte getId() { return TAG_LIST; }
    public byte getElementType() { return type; }
    public int size() { return list.size(); }
    public Tag get(int index) { return list.get(index); }
    public Tag remove(int index) { return list.remove(index); }

    // Like the game, a tag of another type than the list's is refused with an exception.
    private void accept(Tag tag, boolean sole) {
        if (tag.getId() == TAG_END || !sole && tag.getId() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        type = tag.getId();
    }

    public void add(int index, Tag tag) {
        accept(tag, list.isEmpty());
        list.add(index, tag);
    }

    public Tag set(int index, Tag tag) {
        accept(tag, list.size() == 1);
        return list.set(index, tag);
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public int getInt(int index) {
        return index >= 0 && index < size() && get(index) instanceof IntTag t ? t.getAsInt() : 0;
    }

    public String getString(int index) {
        return index < 0 || index >= size() ? "" : get(index) instanceof StringTag s ? s.getAsString() : get(index).toString();
    }

    public ListTag copy() {
        ListTag out = new ListTag();
        list.forEach(t -> out.list.add(t.copy()));
        out.type = type;
        return out;
    }

    public String getAsString() { return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
    public String toString() { return getAsString(); }
}
