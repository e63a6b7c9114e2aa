// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer: how a synced value is copied to clients.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T copy(T value);
}
