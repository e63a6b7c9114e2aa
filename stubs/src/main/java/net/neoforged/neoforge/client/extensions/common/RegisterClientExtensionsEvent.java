// Stand-in for NeoForge's net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent: mod-bus event registering client extensions.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    // NeoForge keeps this in its ClientExtensionsManager.
    static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPE_EXTENSIONS = new ConcurrentHashMap<>();

    // Each event is a fresh client start, so a test JVM can load the client again.
    public RegisterClientExtensionsEvent() {
        FLUID_TYPE_EXTENSIONS.clear();
    }

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... fluidTypes) {
        if (fluidTypes.length == 0) {
            throw new IllegalArgumentException("At least one target must be provided");
        }
        Objects.requireNonNull(extensions, "Extensions must not be null");
        for (FluidType type : fluidTypes) {
            Objects.requireNonNull(type, "Target must not be null");
            IClientFluidTypeExtensions old = FLUID_TYPE_EXTENSIONS.putIfAbsent(type, extensions);
            if (old != null) {
                throw new IllegalStateException("Duplicate client extensions registration for " + type
                        + " (old: " + old + ", new: " + extensions + ")");
            }
        }
    }
}
