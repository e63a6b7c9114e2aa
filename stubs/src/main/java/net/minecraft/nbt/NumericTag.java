// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: base of the immutable number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();
    public byte getAsByte() { return getAsNumber().byteValue(); }
    public int getAsInt() { return getAsNumber().intValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }

    // Number tags are immutable, so sharing is a safe copy.
    public Tag copy() { return this; }

    public String getAsString() {
        return getAsNumber() + switch (getId()) {
            case TAG_BYTE -> "b";
            case TAG_FLOAT -> "f";
            case TAG_DOUBLE -> "d";
            default -> "";
        };
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber());
    }

    public int hashCode() { return getAsNumber().hashCode(); }
    public String toString() { return getAsString(); }
}
