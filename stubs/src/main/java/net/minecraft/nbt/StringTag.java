// Stand-in for Minecraft's net.minecraft.nbt.StringTag: an immutable string NBT value.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }
    public static StringTag valueOf(String data) { return new StringTag(data); }

    // SNBT quoting: double quotes unless the text holds one, then single quotes.
    public static String quoteAndEscape(String text) {
        // With both quotes present, the game decides by whichever comes first.
        char q = text.indexOf('"') >= 0 && text.indexOf('\'') < 0 ? '\'' : '"';
        return q + text.replace("\\", "\\\\").replace(String.valueOf(q), "\\" + q) + q;
    }

    public byte getId() { return TAG_STRING; }
    public StringTag copy() { return this; }
    public String getAsString() { return data; }
    public boolean equals(Object o) { return o instanceof StringTag s && data.equals(s.data); }
    public int hashCode() { return data.hashCode(); }
    public String toString() { return quoteAndEscape(data); }
}
