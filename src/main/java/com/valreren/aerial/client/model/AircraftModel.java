/*
 * Declares the config spec for aircraft handling, crash behaviour, oil generation and the oil
 * machines, and exposes one shared instance holding the typed value handles. A static initializer
 * runs the builder through the private constructor, which yields both that instance and the spec.
 * Every setting sits in one of three sections: aircraft, worldgen or machines. Other code reads
 * current values through get() and the public fields.
 */
package com.valreren.aerial.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Single model class shared by every aircraft variant. Only the rotors and
 * propellers are animated; the glass is rendered separately so it can use a
 * translucent render type.
 */
public class AircraftModel extends EntityModel<AbstractAircraft> {

    /**
     * Rotor speeds in degrees per tick, blended by throttle in rotorAngle: throttle 0 gives
     * 6°/tick and throttle 1 gives 55°/tick.
     */
    private static final float IDLE_RATE = 6.0F;
    private static final float FULL_RATE = 55.0F;

    private final ModelPart body;
    private final ModelPart glass;
    private final ModelPart mainRotor;
    private final ModelPart rearRotor;
    private final ModelPart tailRotor;
    private final ModelPart gear;
    private final ModelPart seats;
    /**
     * Filled by index; the layer must define a child for each name AircraftLayers.propeller
     * returns, or getChild fails at construction.
     */
    private final ModelPart[] propellers = new ModelPart[AircraftLayers.MAX_PROPELLERS];

    /**
     * Looks up each part by the names AircraftLayers defines, so the baked layer must contain
     * every one of them, including all MAX_PROPELLERS propellers. The glass is stored but is left
     * out of renderToBuffer and drawn only through renderGlass.
     */
    public AircraftModel(ModelPart root) {
        this.body = root.getChild(AircraftLayers.BODY);
        this.glass = root.getChild(AircraftLayers.GLASS);
        this.mainRotor = root.getChild(AircraftLayers.MAIN_ROTOR);
        this.rearRotor = root.getChild(AircraftLayers.REAR_ROTOR);
        this.tailRotor = root.getChild(AircraftLayers.TAIL_ROTOR);
        this.gear = root.getChild(AircraftLayers.GEAR);
        this.seats = root.getChild(AircraftLayers.SEATS);
        for (int index = 0; index < propellers.length; index++) {
            propellers[index] = root.getChild(AircraftLayers.propeller(index));
        }
    }

    @Override
    public void setupAnim(AbstractAircraft aircraft, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // One base angle drives every spinning part, so they stay in step with each other. The
        // rear rotor turns the opposite way to the main rotor, and the tail rotor turns 2.5 times
        // as fast about the X axis.
        float spin = rotorAngle(aircraft, ageInTicks);
        mainRotor.yRot = spin;
        rearRotor.yRot = -spin;
        tailRotor.xRot = spin * 2.5F;
        for (int index = 0; index < propellers.length; index++) {
            // Propellers alternate direction by index at three times the base angle. Index 0 gets
            // 3·spin, index 1 gets −3·spin, index 2 gets 3·spin again.
            propellers[index].zRot = (index % 2 == 0 ? spin * 3.0F : -spin * 3.0F);
        }
    }

    /**
     * The angle is the age times the degrees-per-tick rate, converted to radians and never
     * wrapped. At throttle 0.5 the rate is lerp(0.5, 6, 55) = 30.5°/tick, so at age 20 the angle
     * is 610°, about 10.65 rad.
     */
    private static float rotorAngle(AbstractAircraft aircraft, float ageInTicks) {
        // With the engine off, every spinning part snaps back to its rest pose at once rather than
        // coasting down.
        if (!aircraft.isEngineOn()) {
            return 0.0F;
        }
        float rate = Mth.lerp(aircraft.getThrottle(), IDLE_RATE, FULL_RATE);
        return ageInTicks * rate * Mth.DEG_TO_RAD;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                               int packedOverlay, int color) {
        // Draws the opaque parts into the single buffer the caller passes in. The glass is left
        // out here so it can go into a translucent buffer.
        body.render(poseStack, buffer, packedLight, packedOverlay, color);
        seats.render(poseStack, buffer, packedLight, packedOverlay, color);
        gear.render(poseStack, buffer, packedLight, packedOverlay, color);
        mainRotor.render(poseStack, buffer, packedLight, packedOverlay, color);
        rearRotor.render(poseStack, buffer, packedLight, packedOverlay, color);
        tailRotor.render(poseStack, buffer, packedLight, packedOverlay, color);
        for (ModelPart propeller : propellers) {
            propeller.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
    }

    /**
     * Draws the glass alone. The caller supplies the buffer, and AircraftRenderer passes a
     * translucent one.
     */
    public void renderGlass(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        glass.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
