// Stand-in for Minecraft's net.minecraft.world.Containers: drops item stacks into the world.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {
    }

    /** Empties the stack into item entities of 10 to 30 items each, as the game does. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.isEmpty()) {
            // The game scatters each drop randomly within the block and gives it motion.
            ItemEntity item = new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack.split(level.random.nextInt(21) + 10));
            level.addFreshEntity(item);
        }
    }
}
