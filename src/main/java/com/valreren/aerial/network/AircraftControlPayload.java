/*
 * Sends the pilot's continuous controls to the server: packed input flags, a throttle value and a
 * roll value for one aircraft. The handler drops the message unless the sender rides that exact
 * aircraft and is its controlling passenger. It then unpacks the flags and pushes all three values
 * into the aircraft.
 */
package com.valreren.aerial.network;

import com.valreren.aerial.AerialMod;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftInput;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Pilot input sent client -> server.
 *
 * <p>The server ignores it unless the sender is riding the named aircraft as its controller.
 */
public record AircraftControlPayload(int entityId, int flags, float throttle, float roll)
        implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<AircraftControlPayload> TYPE =
            new CustomPacketPayload.Type<>(AerialMod.id("aircraft_control"));

    /**
     * Field order on the wire is id and flags as var-ints, then throttle and roll as four-byte
     * floats. Any change here must be matched by a bump of the version string in AerialNetwork.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AircraftControlPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, AircraftControlPayload::entityId,
                    ByteBufCodecs.VAR_INT, AircraftControlPayload::flags,
                    ByteBufCodecs.FLOAT, AircraftControlPayload::throttle,
                    ByteBufCodecs.FLOAT, AircraftControlPayload::roll,
                    AircraftControlPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(AircraftControlPayload payload, IPayloadContext context) {
        Player player = context.player();
        // All three checks must pass. A passenger who is not the controller, or a packet naming
        // another aircraft, changes nothing.
        if (!(player.getVehicle() instanceof AbstractAircraft aircraft)
                || aircraft.getId() != payload.entityId
                || aircraft.getControllingPassenger() != player) {
            return; // spoofed or stale packet -> ignore
        }
        // The bit layout of the flags is defined by AircraftInput.unpack, so the client's packing
        // must match it.
        aircraft.setInput(AircraftInput.unpack(payload.flags));
        // Throttle and roll are forwarded as received; this handler does no range checking of its
        // own.
        aircraft.setThrottle(payload.throttle);
        aircraft.setRoll(payload.roll);
    }
}
