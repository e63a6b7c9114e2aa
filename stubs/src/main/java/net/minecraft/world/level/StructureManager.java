// Stand-in for Minecraft's net.minecraft.world.level.StructureManager: the level's view of placed structures.
package net.minecraft.world.level;

public class StructureManager {
}
