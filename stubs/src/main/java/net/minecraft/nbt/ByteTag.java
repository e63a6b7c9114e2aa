// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: an immutable byte NBT value.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte data;

    public static final ByteTag ZERO = new ByteTag((byte) 0), ONE = new ByteTag((byte) 1);
    /**
     * Unlike the game, there is no valueOf for an arbitrary byte.
     */
    public static ByteTag valueOf(boolean value) { return value ? ONE : ZERO; }
    private ByteTag(byte data) { this.data = data; }
    public byte getId() { return TAG_BYTE; }
    public Number getAsNumber() { return data; }
}
