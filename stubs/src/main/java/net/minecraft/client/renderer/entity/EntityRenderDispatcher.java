// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: picks an entity's renderer and places it in the world.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    /** Stand-in only: the game fills this from EntityRenderers on resource reload. */
    public void setRenderers(Map<EntityType<?>, EntityRenderer<?>> renderers) {
        this.renderers = Map.copyOf(renderers);
    }

    /** Null when none is registered (players, in the stand-in). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        poseStack.pushPose();
        // Unlike the game, there is no renderer offset here, and no shadow, flames or hitbox are
        // drawn.
        poseStack.translate(x, y, z);
        if (renderer != null) {
            renderer.render(entity, rotationYaw, partialTick, poseStack, buffer, packedLight);
        } else if (entity instanceof LivingEntity living) {
            // Stands in for LivingEntityRenderer (e.g. the player's); the body is not recorded.
            RenderLivingEvent.Pre<?, ?> pre = NeoForge.EVENT_BUS.post(
                    new RenderLivingEvent.Pre<>(living, partialTick, poseStack, buffer, packedLight));
            if (!pre.isCanceled()) {
                NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(living, partialTick, poseStack, buffer, packedLight));
            }
        }
        poseStack.popPose();
    }
}
