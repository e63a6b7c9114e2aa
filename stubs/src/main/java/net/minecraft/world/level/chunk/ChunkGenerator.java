// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: answers terrain heights before blocks exist.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class ChunkGenerator {
    public abstract int getSeaLevel();

    /** The first free Y above the surface. */
    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random);

    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return getBaseHeight(x, z, type, level, random) - 1;
    }
}
