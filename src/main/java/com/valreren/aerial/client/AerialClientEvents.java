/*
 * Hooks two client game events into the aircraft code. After every client tick the control handler
 * polls the keys. When an aircraft enters the client level, a looping engine sound for it starts.
 */
package com.valreren.aerial.client;

import com.valreren.aerial.client.input.AircraftControlHandler;
import com.valreren.aerial.client.sound.AircraftEngineSound;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "aerial", value = Dist.CLIENT)
public final class AerialClientEvents {

    private AerialClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // This runs after every client tick, whether or not the player is riding;
        // AircraftControlHandler does its own null and vehicle checks.
        AircraftControlHandler.tick(Minecraft.getInstance());
    }

    /** Starts a looping engine sound for every aircraft as it enters this client. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // The join event also fires for server levels, so the client-side check keeps the sound
        // manager from being used there.
        if (event.getLevel().isClientSide() && event.getEntity() instanceof AbstractAircraft aircraft) {
            Minecraft.getInstance().getSoundManager().play(new AircraftEngineSound(aircraft));
        }
    }
}
