// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: hands and dismounting.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public abstract ItemStack getItemInHand(InteractionHand hand);

    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public List<Pose> getDismountPoses() {
        return List.of(Pose.STANDING);
    }

    /** Leaving a vehicle on the server puts the rider where the vehicle says it may get off. */
    @Override
    public void stopRiding() {
        Entity vehicle = getVehicle();
        super.stopRiding();
        if (vehicle != null && vehicle != getVehicle() && !level().isClientSide) {
            // The game skips removed riders and special-cases vehicles in portal blocks.
            setPos(vehicle.isRemoved() ? position() : vehicle.getDismountLocationForPassenger(this));
        }
    }
}
