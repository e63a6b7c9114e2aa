// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor: the vertical extent blocks may occupy.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    static LevelHeightAccessor create(int minBuildHeight, int height) {
        return new LevelHeightAccessor() {
        };
    }
}
