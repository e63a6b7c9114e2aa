// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState: the seeded noise a generator samples.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
