// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerData: int values a menu syncs to its client copy.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
