// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor: the vertical extent of a level (nothing here reads it, so the stand-in keeps none).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    static LevelHeightAccessor create(int minBuildHeight, int height) {
        return new LevelHeightAccessor() {
        };
    }
}
