/*
 * Declares the mod's sound events through one deferred register. Each field passes its id to the
 * private helper, which uses the same string for the registry path and the sound location.
 * register(bus) attaches the register to an event bus, and a holder resolves only after
 * registration has run.
 */
package com.valreren.aerial.registry;

import com.valreren.aerial.AerialMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All sound events used by the mod, each registered as a variable-range event under
 * its registry id.
 */
public final class ModSounds {

    /**
     * This register must stay above the holder fields, because static fields initialise in textual
     * order and each holder calls the helper during class initialisation, which would otherwise
     * find this field still null.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "aerial");

    public static final DeferredHolder<SoundEvent, SoundEvent> HELICOPTER_ENGINE = register("helicopter_engine");
    public static final DeferredHolder<SoundEvent, SoundEvent> AIRPLANE_ENGINE = register("airplane_engine");
    public static final DeferredHolder<SoundEvent, SoundEvent> ENGINE_START = register("engine_start");
    public static final DeferredHolder<SoundEvent, SoundEvent> ENGINE_STOP = register("engine_stop");

    public static final DeferredHolder<SoundEvent, SoundEvent> AIRCRAFT_CRASH = register("aircraft_crash");

    public static final DeferredHolder<SoundEvent, SoundEvent> REFUEL = register("refuel");

    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_RUNNING = register("machine_running");

    public static final DeferredHolder<SoundEvent, SoundEvent> OIL_EXTRACT = register("oil_extract");
    public static final DeferredHolder<SoundEvent, SoundEvent> OIL_REFINE = register("oil_refine");

    private ModSounds() {}

    /**
     * The helper keeps the registry id and the sound location in step, so renaming a field's
     * string changes both together.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        // A variable-range event takes its audible distance from the volume it is played at, not
        // from a fixed range.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(AerialMod.id(name)));
    }

    public static void register(IEventBus bus) {
        // Without this call no sound is registered and every holder above stays unbound.
        SOUNDS.register(bus);
    }
}
