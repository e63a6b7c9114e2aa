/*
 * Draws any aircraft entity using a model baked for its AircraftType and a texture named after the
 * type id. For each frame it rotates the pose by yaw, interpolated pitch and roll, animates the
 * rotors from the entity's age, and draws the body. It then draws the glass in a separate
 * translucent pass before restoring the pose.
 */
package com.valreren.aerial.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.valreren.aerial.AerialMod;
import com.valreren.aerial.client.model.AircraftLayers;
import com.valreren.aerial.client.model.AircraftModel;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftType;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Shared renderer for every aircraft. The pose is built from the entity yaw,
 * the interpolated pitch and the aircraft's roll.
 */
public class AircraftRenderer extends EntityRenderer<AbstractAircraft> {

    private final AircraftModel model;
    private final ResourceLocation texture;

    public AircraftRenderer(EntityRendererProvider.Context context, AircraftType type) {
        super(context);
        // Each renderer instance owns its own model and texture for one AircraftType, baked from
        // that type's layer.
        this.model = new AircraftModel(context.bakeLayer(AircraftLayers.layer(type)));
        this.texture = AerialMod.id("textures/entity/aircraft/" + type.id() + ".png");
        // The shadow spans half the hitbox width, so a 3-block-wide hitbox casts a shadow of
        // radius 1.5.
        this.shadowRadius = type.spec().hitboxWidth() * 0.5F;
    }

    @Override
    public void render(AbstractAircraft aircraft, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Pushed here and popped before super.render, so none of these rotations leak into later
        // rendering.
        poseStack.pushPose();
        // Applies yaw first, then pitch, then roll, so pitch and roll act in the aircraft's own
        // yawed frame.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw));
        poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(partialTick, aircraft.xRotO, aircraft.getXRot())));
        poseStack.mulPose(Axis.ZP.rotationDegrees(aircraft.getRoll(partialTick)));
        // Flips X and Y to match the model-space convention that entity models are authored in,
        // where Y points down.
        poseStack.scale(-1.0F, -1.0F, 1.0F);

        // The partial tick is added to tickCount so the rotor angle moves smoothly between ticks
        // rather than in whole-tick steps.
        model.setupAnim(aircraft, 0.0F, 0.0F, aircraft.tickCount + partialTick, 0.0F, 0.0F);
        model.renderToBuffer(poseStack, buffer.getBuffer(model.renderType(texture)),
                packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        // The glass is drawn after the opaque parts, using the same texture but a translucent
        // render type, so it blends over what is behind it.
        model.renderGlass(poseStack, buffer.getBuffer(RenderType.entityTranslucent(texture)),
                packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);

        poseStack.popPose();
        // Runs in the unrotated pose, so whatever the base renderer adds, such as the name tag,
        // does not tilt with the hull.
        super.render(aircraft, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractAircraft aircraft) {
        return texture;
    }
}
