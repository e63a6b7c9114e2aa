// Stand-in for Minecraft's net.minecraft.world.level.Explosion: an explosion as asked for (the stand-in breaks nothing).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public record Explosion(@Nullable Entity source, double x, double y, double z, float radius,
        Level.ExplosionInteraction interaction) {
}
