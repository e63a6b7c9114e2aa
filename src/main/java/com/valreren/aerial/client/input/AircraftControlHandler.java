/*
 * Runs once per client tick. While the local player is the pilot, it builds an AircraftInput from
 * the keys, applies it to the aircraft on the client, and sends it with throttle and roll to the
 * server when input or throttle changes, or at least every KEEPALIVE_TICKS ticks. Fire-once action
 * keys are drained every tick for any seat. The static fields carry the last sent state between
 * ticks and are reset when the player leaves the aircraft, so the first pilot tick after boarding
 * counts as a change.
 */
package com.valreren.aerial.client.input;

import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftInput;
import com.valreren.aerial.network.AircraftActionPayload;
import com.valreren.aerial.network.AircraftControlPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Reads the movement keybinds while the local player pilots an aircraft and
 * sends the input to the server whenever it changes, or every
 * KEEPALIVE_TICKS ticks otherwise.
 */
public final class AircraftControlHandler {

    private static final int KEEPALIVE_TICKS = 10;
    private static AircraftInput lastSent = AircraftInput.NONE;
    /**
     * -1 is a sentinel, so that the throttle comparison after boarding counts as a change.
     */
    private static float lastThrottleSent = -1;
    private static int ticksSinceSend;

    private AircraftControlHandler() {}

    public static void tick(Minecraft mc) {
        if (mc.player == null || mc.level == null) {
            return;
        }
        if (!(mc.player.getVehicle() instanceof AbstractAircraft aircraft)) {
            // Clearing the last-sent state here makes the next tick as pilot send a packet at
            // once.
            lastSent = AircraftInput.NONE;
            lastThrottleSent = -1;
            return;
        }

        boolean isPilot = aircraft.getControllingPassenger() == mc.player;
        // Actions are handled before the pilot check, so passengers can still open cargo, and
        // their queued clicks are drained.
        handleActions(aircraft, isPilot);

        // Only the pilot operates the aircraft; other seats idle.
        if (!isPilot) {
            // Non-pilots clear the aircraft's local input, so any earlier input they set does not
            // keep acting on the client copy.
            aircraft.setInput(AircraftInput.NONE);
            return;
        }

        AircraftInput input = readInput(mc.options);
        aircraft.setInput(input);

        ticksSinceSend++;
        // Throttle changes gradually, so it is compared with a 0.001 tolerance rather than exact
        // equality.
        boolean inputChanged = !input.equals(lastSent)
                || Math.abs(aircraft.getThrottle() - lastThrottleSent) > 0.001F;
        // With unchanged input a packet still goes out every 10 ticks, which is half a second at
        // 20 ticks per second.
        if (inputChanged || ticksSinceSend >= KEEPALIVE_TICKS) {
            PacketDistributor.sendToServer(new AircraftControlPayload(
                    aircraft.getId(), input.pack(), aircraft.getThrottle(), aircraft.getRoll()));
            lastSent = input;
            lastThrottleSent = aircraft.getThrottle();
            ticksSinceSend = 0;
        }
    }

    /** Fire-once keys: engine toggle and cargo GUI. */
    private static void handleActions(AbstractAircraft aircraft, boolean isPilot) {
        // The loop drains every queued press; a non-pilot's presses are consumed without sending,
        // so they cannot fire later.
        while (AerialKeyMappings.TOGGLE_ENGINE.consumeClick()) {
            if (isPilot) {
                PacketDistributor.sendToServer(new AircraftActionPayload(
                        aircraft.getId(), AircraftActionPayload.TOGGLE_ENGINE));
            }
        }
        while (AerialKeyMappings.OPEN_CARGO.consumeClick()) {
            // Any seat may request the cargo screen, but only when the aircraft's spec has cargo.
            if (aircraft.spec().hasCargo()) {
                PacketDistributor.sendToServer(new AircraftActionPayload(
                        aircraft.getId(), AircraftActionPayload.OPEN_CARGO));
            }
        }
    }

    private static AircraftInput readInput(Options options) {
        // The arguments must follow the order of the AircraftInput constructor's parameters:
        // vanilla movement keys first, then rudder, power and brake.
        return new AircraftInput(
                options.keyUp.isDown(),
                options.keyDown.isDown(),
                options.keyLeft.isDown(),
                options.keyRight.isDown(),
                AerialKeyMappings.RUDDER_LEFT.isDown(),
                AerialKeyMappings.RUDDER_RIGHT.isDown(),
                AerialKeyMappings.POWER_UP.isDown(),
                AerialKeyMappings.POWER_DOWN.isDown(),
                AerialKeyMappings.BRAKE.isDown());
    }
}
