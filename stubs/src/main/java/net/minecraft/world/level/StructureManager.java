// Stand-in for Minecraft's net.minecraft.world.level.StructureManager: the level's view of placed structures.
package net.minecraft.world.level;

public class StructureManager {
    /** Stand-in constructor: the game builds it from a level, world options and a structure check; nothing here reads it. */
    public StructureManager() {
    }
}
