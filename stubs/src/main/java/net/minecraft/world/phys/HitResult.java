// Stand-in for Minecraft's net.minecraft.world.phys.HitResult: where a look or click landed.
package net.minecraft.world.phys;

public abstract class HitResult {
    /**
     * location is dropped, unlike Minecraft's getLocation().
     */
    protected HitResult(Vec3 location) {
    }
}
