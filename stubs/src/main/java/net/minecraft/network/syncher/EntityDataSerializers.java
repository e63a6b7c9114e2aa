// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers: the value kinds entities sync.
package net.minecraft.network.syncher;

import net.minecraft.nbt.CompoundTag;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = value -> value;
    public static final EntityDataSerializer<Float> FLOAT = value -> value;
    public static final EntityDataSerializer<Boolean> BOOLEAN = value -> value;
    /** Tags are mutable, so each side gets its own copy, as decoding a packet would give. */
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = CompoundTag::copy;

    private EntityDataSerializers() {
    }
}
