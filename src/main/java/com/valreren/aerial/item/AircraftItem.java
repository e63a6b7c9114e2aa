/*
 * Turns an aircraft item into a placed aircraft entity and describes that aircraft in the tooltip.
 * useOn does nothing on the client and accepts only clicks on a block's top face. It then checks
 * that the aircraft's hitbox fits in the space above, creates the entity for this item's type, and
 * copies fuel and integrity from the stack's data components onto it. The entity is added to the
 * level before the stack is shrunk. appendHoverText reads the same spec and components to list
 * seats, copilot, cargo, fuel and damage.
 */
package com.valreren.aerial.item;

import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftSpec;
import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.registry.ModDataComponents;
import com.valreren.aerial.registry.ModEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** One item per aircraft type. Right-clicking the top of a block places a fresh entity. */
public class AircraftItem extends Item {
    /**
     * Set once per item; its spec sizes the placement footprint and fills the tooltip, and
     * ModEntities.get maps it to the entity to create.
     */
    private final AircraftType aircraftType;

    public AircraftItem(AircraftType aircraftType, Properties properties) {
        // Stacks hold one item, so the fuel and integrity stored on a stack belong to the single
        // aircraft it places.
        super(properties.stacksTo(1));
        this.aircraftType = aircraftType;
    }

    public AircraftType getAircraftType() {
        return aircraftType;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The client only reports SUCCESS; the entity is created and added on the server side.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        Direction face = context.getClickedFace();
        if (face != Direction.UP) {
            return InteractionResult.PASS;
        }

        AircraftSpec spec = aircraftType.spec();
        // The spawn point is centred on the block above the clicked one and raised by 0.05, so
        // clicking block (10, 64, -3) gives spawn (10.5, 65.05, -2.5).
        BlockPos pos = context.getClickedPos().above();
        Vec3 spawn = new Vec3(pos.getX() + 0.5, pos.getY() + 0.05, pos.getZ() + 0.5);

        // The new aircraft must fit on the ground before we consume the item and
        // spawn a stuck-in-block (or suffocating) entity.
        AABB footprint = new AABB(
                spawn.x - spec.hitboxWidth() / 2.0, spawn.y,
                spawn.z - spec.hitboxWidth() / 2.0,
                spawn.x + spec.hitboxWidth() / 2.0, spawn.y + spec.hitboxHeight(),
                spawn.z + spec.hitboxWidth() / 2.0);
        // With hitboxWidth 3 and hitboxHeight 2 at that spawn, the box spans x 9.0 to 12.0, y
        // 65.05 to 67.05 and z -4.0 to -1.0, and any collision inside it returns FAIL.
        if (!level.noCollision(footprint)) {
            Player player = context.getPlayer();
            // Without a player there is nobody to show the message to, but the use still fails.
            if (player != null) {
                player.displayClientMessage(Component.translatable("message.aerial.no_room")
                        .withStyle(ChatFormatting.RED), true);
            }
            return InteractionResult.FAIL;
        }

        Entity created = ModEntities.get(aircraftType).create(level);
        // If the registered type creates nothing, or something other than an aircraft, the use
        // fails and the stack is kept.
        if (!(created instanceof AbstractAircraft placed)) {
            return InteractionResult.FAIL;
        }
        placed.setPos(spawn);
        Player player = context.getPlayer();
        // The aircraft faces the placer's yaw, or yaw 0 when there is no player.
        placed.setYRot(player == null ? 0.0f : player.getYRot());

        ItemStack stack = context.getItemInHand();
        // A stack without these components places an aircraft with 0 fuel and full integrity 1.0.
        // Both values are set before addFreshEntity, so the entity enters the level with them.
        placed.setFuel(stack.getOrDefault(ModDataComponents.FUEL.get(), 0));
        placed.setIntegrity(stack.getOrDefault(ModDataComponents.INTEGRITY.get(), 1.0f));

        level.addFreshEntity(placed);

        // A null player also consumes the item; only players with instant build keep it.
        if (player == null || !player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        AircraftSpec spec = aircraftType.spec();
        tooltip.add(Component.translatable("tooltip.aerial.seats", spec.seatCount())
                .withStyle(ChatFormatting.GRAY));
        if (spec.hasCopilot()) {
            tooltip.add(Component.translatable("tooltip.aerial.copilot")
                    .withStyle(ChatFormatting.GRAY));
        }
        if (spec.hasCargo()) {
            tooltip.add(Component.translatable("tooltip.aerial.cargo", spec.cargoSlots())
                    .withStyle(ChatFormatting.GRAY));
        }
        tooltip.add(Component.translatable("tooltip.aerial.fuel_capacity",
                        stack.getOrDefault(ModDataComponents.FUEL.get(), 0), spec.fuelCapacity())
                .withStyle(ChatFormatting.GRAY));
        // Integrity is a 0 to 1 fraction, shown as a rounded percentage only when below 1, so
        // 0.456 shows as 46.
        float integrity = stack.getOrDefault(ModDataComponents.INTEGRITY.get(), 1.0f);
        if (integrity < 1.0f) {
            tooltip.add(Component.translatable("tooltip.aerial.integrity", Math.round(integrity * 100))
                    .withStyle(ChatFormatting.RED));
        }
    }
}
