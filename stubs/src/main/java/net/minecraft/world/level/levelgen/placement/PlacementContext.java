// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacementContext: the level and generator a feature is being placed with.
package net.minecraft.world.level.levelgen.placement;

public class PlacementContext {
}
