// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.DismountHelper: whether a rider fits where it would get off.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.CollisionGetter;
import net.minecraft.world.phys.Vec3;

public final class DismountHelper {
    private DismountHelper() {
    }

    public static boolean canDismountTo(CollisionGetter level, Vec3 pos, LivingEntity entity, Pose pose) {
        // No world-border check, unlike Minecraft.
        return level.noBlockCollision(entity, entity.getDimensions(pose).makeBoundingBox(pos));
    }
}
