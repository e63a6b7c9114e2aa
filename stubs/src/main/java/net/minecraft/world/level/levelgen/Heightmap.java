// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap: only the kinds of surface a height can be asked for.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG
    }
}
