/*
 * Registers the mod's three custom network messages when NeoForge fires its payload-registration
 * event. Each message is tied to its type id, its byte codec and its static handler, and all of
 * them are registered as client-to-server play messages under one shared version string.
 */
package com.valreren.aerial.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers Aerial's custom network messages. */
@EventBusSubscriber(modid = "aerial")
public final class AerialNetwork {

    /**
     * Version string that all three registrations share. Raise it whenever any payload's wire
     * format changes, so that mismatched sides can be told apart.
     */
    private static final String PROTOCOL_VERSION = "1";

    private AerialNetwork() {}

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);

        // All payloads are client-to-server only, and their handlers run once each message is
        // decoded on the server.
        registrar.playToServer(
                AircraftControlPayload.TYPE,
                AircraftControlPayload.STREAM_CODEC,
                AircraftControlPayload::handle);

        // Each further payload follows the same pattern: its type, then its codec, then its
        // handler.
        registrar.playToServer(
                AircraftActionPayload.TYPE,
                AircraftActionPayload.STREAM_CODEC,
                AircraftActionPayload::handle);

        registrar.playToServer(
                AircraftImpactPayload.TYPE,
                AircraftImpactPayload.STREAM_CODEC,
                AircraftImpactPayload::handle);
    }
}
