/*
 * Registers a single placement-modifier type, aerial:configured_count, whose codec is
 * ConfiguredCountPlacement.CODEC. The deferred register is created here, but register(bus) must
 * attach it to an event bus before the holder can resolve to the registered type.
 */
package com.valreren.aerial.registry;

import com.valreren.aerial.worldgen.ConfiguredCountPlacement;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the mod's placement-modifier types.
 */
public final class ModPlacementModifiers {

    /**
     * This register must stay declared above CONFIGURED_COUNT, because static fields initialise in
     * textual order and the field below calls it during class initialisation.
     */
    public static final DeferredRegister<PlacementModifierType<?>> PLACEMENT_MODIFIERS =
            DeferredRegister.create(Registries.PLACEMENT_MODIFIER_TYPE, "aerial");

    /**
     * The outer lambda is the registry supplier, and the inner lambda implements
     * PlacementModifierType by returning the codec.
     */
    public static final DeferredHolder<PlacementModifierType<?>, PlacementModifierType<ConfiguredCountPlacement>> CONFIGURED_COUNT =
            PLACEMENT_MODIFIERS.register("configured_count",
                    () -> () -> ConfiguredCountPlacement.CODEC);

    private ModPlacementModifiers() {}

    public static void register(IEventBus bus) {
        // Attaching to the bus is what lets the deferred entries register.
        PLACEMENT_MODIFIERS.register(bus);
    }
}
