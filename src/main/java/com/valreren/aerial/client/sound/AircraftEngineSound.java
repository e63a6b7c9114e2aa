/*
 * Plays a looping engine sound that sits on the aircraft's current position every tick. The sound
 * is a helicopter or airplane sound, picked from the spec. Its volume eases toward a
 * throttle-based target while the engine runs and toward silence when it is off. The sound stops
 * as soon as the entity reports being removed.
 */
package com.valreren.aerial.client.sound;

import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.registry.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;

/**
 * Looping engine drone that follows the client copy of the entity. Volume and
 * pitch track throttle, and the sound stops once the entity is removed.
 */
public class AircraftEngineSound extends AbstractTickableSoundInstance {

    private static final float IDLE_VOLUME = 0.35F;
    private static final float FULL_VOLUME = 1.0F;

    private final AbstractAircraft aircraft;
    private float currentVolume;

    public AircraftEngineSound(AbstractAircraft aircraft) {
        // The sound event is picked once, from spec().isHelicopter(), so it does not change after
        // the instance is created.
        super(aircraft.spec().isHelicopter() ? ModSounds.HELICOPTER_ENGINE.get() : ModSounds.AIRPLANE_ENGINE.get(),
                SoundSource.NEUTRAL, SoundInstance.createUnseededRandom());
        this.aircraft = aircraft;
        this.looping = true;
        this.delay = 0;
        // Starts at zero volume; canStartSilent lets the sound begin playing anyway, so it fades
        // in through tick() instead of starting at full volume.
        this.volume = 0.0F;
        this.x = aircraft.getX();
        this.y = aircraft.getY();
        this.z = aircraft.getZ();
    }

    @Override
    public boolean canStartSilent() {
        return true;
    }

    @Override
    public void tick() {
        // Stops on removal, so a despawned or destroyed aircraft does not leave the loop playing.
        if (aircraft.isRemoved()) {
            this.stop();
            return;
        }
        this.x = aircraft.getX();
        this.y = aircraft.getY();
        this.z = aircraft.getZ();

        float target = aircraft.isEngineOn() ? Mth.lerp(aircraft.getThrottle(), IDLE_VOLUME, FULL_VOLUME) : 0.0F;
        // Moves 15% of the remaining gap each tick, so a jump from 0 to a target of 1.0 gives
        // 0.15, then 0.2775, and so on. Switching the engine off fades out the same way.
        currentVolume = Mth.lerp(0.15F, currentVolume, target);
        this.volume = currentVolume;
        // Pitch depends only on throttle, from 0.7 at throttle 0 up to 1.3 at throttle 1.
        this.pitch = 0.7F + 0.6F * aircraft.getThrottle();
    }
}
