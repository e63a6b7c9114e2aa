// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos: the column coordinates of a 16x16 chunk.
package net.minecraft.world.level;

public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getMiddleBlockX() {
        return getBlockX(8);
    }

    public int getMiddleBlockZ() {
        return getBlockZ(8);
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMinBlockZ() {
        return z << 4;
    }

    public int getBlockX(int offset) {
        return getMinBlockX() + offset;
    }

    public int getBlockZ(int offset) {
        return getMinBlockZ() + offset;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ChunkPos pos && pos.x == x && pos.z == z;
    }

    @Override
    public int hashCode() {
        // This hash is not the game's, which mixes the two coordinates differently, so the order
        // of hashed collections of chunk positions can differ from the game's.
        return 31 * x + z;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}
