/*
 * Carries a one-off pilot request from client to server as an entity id plus an integer action
 * code. The server handler first checks that the sender rides the aircraft with that id. It then
 * either toggles the engine, for the controlling rider only, or opens the aircraft's cargo menu
 * for any rider who meets the cargo conditions.
 */
package com.valreren.aerial.network;

import com.valreren.aerial.AerialMod;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Discrete pilot actions (engine, cargo) as a network message. */
public record AircraftActionPayload(int entityId, int action) implements CustomPacketPayload {

    /**
     * Action codes sent as a plain int. Any value other than these two reaches the default branch
     * and is dropped.
     */
    public static final int TOGGLE_ENGINE = 0;
    public static final int OPEN_CARGO = 1;

    public static final CustomPacketPayload.Type<AircraftActionPayload> TYPE =
            new CustomPacketPayload.Type<>(AerialMod.id("aircraft_action"));

    /**
     * Wire order is the entity id, then the action, both as var-ints; the composite reads them
     * back in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AircraftActionPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, AircraftActionPayload::entityId,
                    ByteBufCodecs.VAR_INT, AircraftActionPayload::action,
                    AircraftActionPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(AircraftActionPayload payload, IPayloadContext context) {
        Player player = context.player();
        // This drops packets whose id names another entity, for example one sent just after the
        // player dismounted.
        if (!(player.getVehicle() instanceof AbstractAircraft aircraft)
                || aircraft.getId() != payload.entityId) {
            return;
        }

        switch (payload.action) {
            case TOGGLE_ENGINE -> {
                // A passenger who is not the controller can send this action, but nothing happens.
                if (aircraft.getControllingPassenger() == player) {
                    aircraft.toggleEngine();
                }
            }
            case OPEN_CARGO -> {
                // The squared distance is compared with 8 * 8 = 64, which avoids a square root.
                // Any rider may open the cargo, not only the pilot, as long as the spec has cargo
                // and the player is a server player.
                if (aircraft.spec().hasCargo()
                        && player instanceof ServerPlayer serverPlayer
                        && aircraft.distanceToSqr(player) <= 8.0 * 8.0) {
                    // The aircraft's entity id is sent along with the menu.
                    serverPlayer.openMenu(aircraft, buffer -> buffer.writeVarInt(aircraft.getId()));
                }
            }
            // Unknown action codes are ignored without error.
            default -> { }
        }
    }
}
