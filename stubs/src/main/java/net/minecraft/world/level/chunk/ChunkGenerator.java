// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: answers terrain heights before blocks exist.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/** A run subclasses this with its own surface heights. */
public abstract class ChunkGenerator {
    public abstract int getSeaLevel();

    /** The Y of the first free block above the surface of the given kind. */
    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random);

    public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return getBaseHeight(x, z, type, level, random);
    }

    /** The topmost surface block itself, one below the first free block. */
    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return getBaseHeight(x, z, type, level, random) - 1;
    }
}
