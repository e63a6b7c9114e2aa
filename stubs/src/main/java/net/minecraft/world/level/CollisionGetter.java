// Stand-in for Minecraft's net.minecraft.world.level.CollisionGetter: whether a box is free of blocks and solid entities.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public interface CollisionGetter {
    boolean noCollision(AABB box);

    boolean noBlockCollision(@Nullable Entity entity, AABB box);
}
