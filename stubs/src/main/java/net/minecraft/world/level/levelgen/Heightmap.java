// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap: only the kinds of surface a height can be asked for.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /** The _WG kinds are the ones usable while a chunk is still being generated. */
    public enum Types {
        WORLD_SURFACE_WG,
        WORLD_SURFACE,
        OCEAN_FLOOR_WG,
        OCEAN_FLOOR,
        MOTION_BLOCKING,
        MOTION_BLOCKING_NO_LEAVES
    }
}
