// Stand-in for Minecraft's net.minecraft.nbt.ListTag: a list of tags that all share one type.
package net.minecraft.nbt;

import java.util.*;
import java.util.stream.Collectors;

/**
 * set and remove fall to AbstractList and throw; the game's ListTag supports both.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public byte getId() { return TAG_LIST; }
    public byte getElementType() { return type; }
    public int size() { return list.size(); }
    public Tag get(int index) { return list.get(index); }

    // Like the game, a tag of another type than the list's is refused with an exception.
    public void add(int index, Tag tag) {
        if (tag.getId() == TAG_END || !list.isEmpty() && tag.getId() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        type = tag.getId();
        list.add(index, tag);
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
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
