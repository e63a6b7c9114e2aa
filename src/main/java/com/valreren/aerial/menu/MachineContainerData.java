/*
 * Carries twelve int values through ContainerData as pairs of 16-bit slots, so values wider than
 * 16 bits arrive whole. With a source, get refreshes the logical array from the supplier before
 * returning one half. Without a source, set rebuilds each value from its halves as they arrive,
 * and value and fraction read the rebuilt values.
 */
package com.valreren.aerial.menu;

import java.util.function.Supplier;

import net.minecraft.world.inventory.ContainerData;

import org.jetbrains.annotations.Nullable;

/**
 * Fixed logical int slots synced to the client for the duration of a menu.
 * Each logical value is exposed as two 16-bit halves (low half at even
 * indices, high half at odd indices).
 */
public class MachineContainerData implements ContainerData {
    public static final int ENERGY = 0;
    public static final int ENERGY_CAPACITY = 1;
    public static final int PROGRESS = 2;
    public static final int MAX_PROGRESS = 3;
    public static final int TANK_A_AMOUNT = 4;
    public static final int TANK_A_CAPACITY = 5;
    public static final int TANK_A_FLUID = 6;
    public static final int TANK_B_AMOUNT = 7;
    public static final int TANK_B_CAPACITY = 8;
    public static final int TANK_B_FLUID = 9;
    public static final int BURN_TIME = 10;
    public static final int BURN_DURATION = 11;
    public static final int LOGICAL_SIZE = 12;

    private final int[] logical = new int[LOGICAL_SIZE];
    private final @Nullable Supplier<int[]> source;

    public MachineContainerData(Supplier<int[]> source) {
        this.source = source;
    }

    public MachineContainerData() {
        this.source = null;
    }

    @Override
    public int getCount() {
        return LOGICAL_SIZE * 2;
    }

    @Override
    public int get(int index) {
        if (source != null) {
            int[] current = source.get();
            // Copies at most LOGICAL_SIZE entries; if the source is shorter, the later entries
            // keep whatever was last stored.
            System.arraycopy(current, 0, logical, 0, Math.min(current.length, LOGICAL_SIZE));
        }
        int value = logical[index >> 1];
        // For the value 70000 (0x11170), the even index yields 0x1170 = 4464 and the odd index
        // yields 1.
        return (index & 1) == 0 ? value & 0xFFFF : (value >>> 16) & 0xFFFF;
    }

    @Override
    public void set(int index, int value) {
        int slot = index >> 1;
        if ((index & 1) == 0) {
            // Each half replaces only its own bits, so the halves can arrive in either order;
            // setting 4464 and 1 rebuilds 70000.
            logical[slot] = (logical[slot] & 0xFFFF0000) | (value & 0xFFFF);
        } else {
            logical[slot] = (logical[slot] & 0x0000FFFF) | ((value & 0xFFFF) << 16);
        }
    }

    public int value(int logicalIndex) {
        return logical[logicalIndex];
    }

    public float fraction(int valueIndex, int maxIndex) {
        int max = value(maxIndex);
        // Returns 0 when the maximum is zero or negative and caps the result at 1, so a value of
        // 30 against a maximum of 120 gives 0.25.
        return max <= 0 ? 0 : Math.min(1, (float) value(valueIndex) / max);
    }
}
