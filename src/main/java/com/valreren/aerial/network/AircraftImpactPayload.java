package com.valreren.aerial.network;

import com.valreren.aerial.AerialMod;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * A movement that ended against blocks on the pilot's client, sent client -> server.
 *
 * <p>A player's client flies the aircraft, so only it meets the blocks; the server runs the same
 * movement against its own blocks to decide sound and damage.
 */
public record AircraftImpactPayload(int entityId, float x, float y, float z) implements CustomPacketPayload {

    /**
     * Both sides must register the payload under this id.
     */
    public static final CustomPacketPayload.Type<AircraftImpactPayload> TYPE =
            new CustomPacketPayload.Type<>(AerialMod.id("aircraft_impact"));

    /** Wire order is id, then the movement's x, y and z. */
    public static final StreamCodec<RegistryFriendlyByteBuf, AircraftImpactPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, AircraftImpactPayload::entityId,
                    ByteBufCodecs.FLOAT, AircraftImpactPayload::x,
                    ByteBufCodecs.FLOAT, AircraftImpactPayload::y,
                    ByteBufCodecs.FLOAT, AircraftImpactPayload::z,
                    AircraftImpactPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(AircraftImpactPayload payload, IPayloadContext context) {
        // On the server this is the player who sent the packet.
        Player player = context.player();
        // Only the pilot's client flies the aircraft, so only the pilot reports its impacts.
        if (!(player.getVehicle() instanceof AbstractAircraft aircraft)
                || aircraft.getId() != payload.entityId
                || aircraft.getControllingPassenger() != player) {
            return;
        }
        // Only the movement comes from the client. The aircraft's position and blocks are the
        // server's own.
        aircraft.replayImpact(new Vec3(payload.x, payload.y, payload.z));
    }
}
