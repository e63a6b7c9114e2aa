package com.valreren.aerial.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

/**
 * Tilts passenger models inside a rolling or pitching aircraft.
 *
 * The rotation is pushed in the Pre render event and popped in the matching
 * Post event for the same entity.
 */
@EventBusSubscriber(modid = "aerial", value = Dist.CLIENT)
public final class PassengerTilt {

    /** Below this, leave the pose completely untouched. */
    private static final float NEGLIGIBLE_ANGLE = 0.05F;

    /**
     * Entity whose pose got an extra push in Pre; only that entity's Post pops it, keeping push
     * and pop balanced.
     */
    private static Entity tilted;

    private PassengerTilt() {
    }

    /**
     * Lowest priority so other Pre listeners run first and the push happens only if rendering goes
     * ahead.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void beforeRender(RenderLivingEvent.Pre<?, ?> event) {
        // Cleared first so a leftover entity from an unmatched Pre can never trigger a pop for
        // this render.
        tilted = null;
        if (!(event.getEntity().getVehicle() instanceof AbstractAircraft aircraft)) {
            return;
        }

        float partialTick = event.getPartialTick();
        float roll = aircraft.getRoll(partialTick);
        float pitch = Mth.lerp(partialTick, aircraft.xRotO, aircraft.getXRot());
        // Skips the push entirely when both angles are tiny, so level flight leaves the pose stack
        // untouched.
        if (Math.abs(roll) < NEGLIGIBLE_ANGLE && Math.abs(pitch) < NEGLIGIBLE_ANGLE) {
            return;
        }

        float yaw = Mth.rotLerp(partialTick, aircraft.yRotO, aircraft.getYRot());
        PoseStack poseStack = event.getPoseStack();

        // Undo the aircraft yaw, tilt in the aircraft frame, then apply the yaw again.
        poseStack.pushPose();
        // Rotating by minus yaw, tilting, then rotating back applies pitch and roll about the
        // aircraft's axes instead of world axes.
        poseStack.mulPose(Axis.YP.rotationDegrees(-yaw));
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
        poseStack.mulPose(Axis.ZP.rotationDegrees(roll));
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        tilted = event.getEntity();
    }

    /**
     * Highest priority so the pop happens before other Post listeners use the pose stack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void afterRender(RenderLivingEvent.Post<?, ?> event) {
        // Identity comparison; only the entity tilted in Pre gets its pose popped.
        if (tilted == event.getEntity()) {
            event.getPoseStack().popPose();
            tilted = null;
        }
    }
}
