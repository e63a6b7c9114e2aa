// Stand-in for Minecraft's net.minecraft.client.DeltaTracker: the frame's timing (the mod reads none of it, so the stand-in holds none).
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
