package com.valreren.aerial.energy;

import java.util.function.Consumer;

import net.neoforged.neoforge.energy.EnergyStorage;

/**
 * {@link EnergyStorage} whose external input and output can each be switched off.
 * The raw {@link #receiveInternal}/{@link #extractInternal} helpers bypass that gating.
 */
public class MachineEnergyStorage extends EnergyStorage {
    private final boolean acceptsExternalInput;
    private final boolean allowsExternalOutput;
    private final Consumer<MachineEnergyStorage> onChanged;

    public MachineEnergyStorage(int capacity, int maxTransfer, boolean acceptsExternalInput,
                                boolean allowsExternalOutput, Consumer<MachineEnergyStorage> onChanged) {
        // The single transfer cap is used as both maxReceive and maxExtract, so getMaxTransfer can
        // report either one.
        super(capacity, maxTransfer, maxTransfer);
        this.acceptsExternalInput = acceptsExternalInput;
        this.allowsExternalOutput = allowsExternalOutput;
        this.onChanged = onChanged;
    }

    /**
     * These report the gates to external callers; the internal helpers below ignore them.
     */
    @Override public boolean canReceive() { return acceptsExternalInput; }
    @Override public boolean canExtract() { return allowsExternalOutput; }

    /** External insertion — respects the input gate. */
    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if (!acceptsExternalInput) return 0;
        return receiveInternal(toReceive, simulate);
    }

    /** External extraction — respects the output gate. */
    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if (!allowsExternalOutput) return 0;
        return extractInternal(toExtract, simulate);
    }

    // ---- internal helpers (ignore external gating) ----

    /** Energy receive ignoring gating. Honors maxReceive. */
    public int receiveInternal(int amount, boolean simulate) {
        // Acceptance is the smallest of free space, maxReceive and the request. Example: capacity
        // 1000, energy 900, maxReceive 200, request 500 gives 100.
        int accepted = Math.min(capacity - energy, Math.min(maxReceive, amount));
        // Simulated or zero-sized transfers leave the energy unchanged and do not notify the
        // listener.
        if (accepted > 0 && !simulate) {
            energy += accepted;
            onChanged.accept(this);
        }
        return accepted;
    }

    /** Energy extract ignoring gating. Honors maxExtract. */
    public int extractInternal(int amount, boolean simulate) {
        // Removal is the smallest of the stored energy, maxExtract and the request.
        int removed = Math.min(energy, Math.min(maxExtract, amount));
        if (removed > 0 && !simulate) {
            energy -= removed;
            onChanged.accept(this);
        }
        return removed;
    }

    /** All-or-nothing: consume exactly {@code amount} energy only if fully available. */
    public boolean consume(int amount, boolean simulate) {
        // A negative amount passes this check and returns true without changing anything.
        if (energy < amount) return false;
        // A zero amount succeeds without firing the listener.
        if (!simulate && amount > 0) {
            energy -= amount;
            onChanged.accept(this);
        }
        return true;
    }

    /**
     * Energy insertion ignoring gating and the transfer cap (capped only by free capacity).
     */
    public int generate(int amount) {
        // Only the free capacity limits this call, so one call can exceed maxTransfer.
        int accepted = Math.min(capacity - energy, amount);
        if (accepted > 0) {
            energy += accepted;
            onChanged.accept(this);
        }
        return accepted;
    }

    /** Direct energy set, clamped to the capacity; does not notify the listener. */
    public void setEnergy(int value) {
        // Clamping into 0..capacity keeps the free-space sums in receiveInternal and generate from
        // going negative. Callers must notify any listener themselves.
        this.energy = Math.max(0, Math.min(capacity, value));
    }

    /** The transfer ceiling given at construction. */
    public int getMaxTransfer() { return maxReceive; }
}
