// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel: the level that world generation writes into.
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
}
