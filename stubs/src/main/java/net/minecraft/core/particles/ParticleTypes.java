// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the vanilla particles the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType SMOKE = new SimpleParticleType("minecraft:smoke");

    private ParticleTypes() {
    }
}
