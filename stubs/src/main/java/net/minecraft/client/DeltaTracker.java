// Stand-in for Minecraft's net.minecraft.client.DeltaTracker: the frame's partial tick and the real time passed.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
