// Stand-in for Minecraft's net.minecraft.world.level.levelgen.WorldgenRandom: the random source handed to world generation.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

// The game's extends LegacyRandomSource.
public class WorldgenRandom implements RandomSource {
    private final RandomSource randomSource;

    public WorldgenRandom(RandomSource randomSource) {
        this.randomSource = randomSource;
    }

    @Override
    public void setSeed(long seed) {
        randomSource.setSeed(seed);
    }

    @Override
    public int nextInt() {
        return randomSource.nextInt();
    }

    @Override
    public int nextInt(int bound) {
        return randomSource.nextInt(bound);
    }

    @Override
    public long nextLong() {
        return randomSource.nextLong();
    }

    @Override
    public boolean nextBoolean() {
        return randomSource.nextBoolean();
    }

    @Override
    public float nextFloat() {
        return randomSource.nextFloat();
    }

    @Override
    public double nextDouble() {
        return randomSource.nextDouble();
    }

    @Override
    public double nextGaussian() {
        return randomSource.nextGaussian();
    }
}
