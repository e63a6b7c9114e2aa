// Stand-in for Minecraft's net.minecraft.world.entity.Pose: body poses with their own sizes.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    CROUCHING,
    SWIMMING
}
