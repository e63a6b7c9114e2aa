// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor: the vertical extent blocks may occupy.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getHeight();

    int getMinBuildHeight();

    /** Exclusive: the first Y above the buildable range. */
    default int getMaxBuildHeight() {
        return getMinBuildHeight() + getHeight();
    }

    static LevelHeightAccessor create(int minBuildHeight, int height) {
        return new LevelHeightAccessor() {
            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public int getMinBuildHeight() {
                return minBuildHeight;
            }
        };
    }
}
