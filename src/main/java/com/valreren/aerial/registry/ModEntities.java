/*
 * Creates one entity type per aircraft type and offers lookups in both directions. A static loop
 * registers a lazy builder for each enum constant and keeps the holders in an EnumMap. The builder
 * picks the helicopter or airplane class from the spec, and the lookups resolve holders, so they
 * work only after entity registration has run.
 */
package com.valreren.aerial.registry;

import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftSpec;
import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.entity.airplane.AirplaneEntity;
import com.valreren.aerial.entity.helicopter.HelicopterEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** All aircraft entity types, one per {@link AircraftType}. */
public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "aerial");

    /**
     * Filled for every AircraftType in the static block, so get never finds a missing key.
     */
    private static final Map<AircraftType, DeferredHolder<EntityType<?>, EntityType<? extends AbstractAircraft>>> HOLDERS =
            new EnumMap<>(AircraftType.class);

    static {
        // This runs at class initialisation, which happens before register can be called, so all
        // holders exist once the register is attached.
        for (AircraftType type : AircraftType.values()) {
            HOLDERS.put(type, ENTITIES.register(type.id(), () -> build(type)));
        }
    }

    private ModEntities() {}

    private static EntityType<? extends AbstractAircraft> build(AircraftType type) {
        AircraftSpec spec = type.spec();
        // The spec alone decides the class: a helicopter spec gives HelicopterEntity, anything
        // else AirplaneEntity.
        EntityType.Builder<? extends AbstractAircraft> builder = spec.isHelicopter()
                ? EntityType.Builder.of(HelicopterEntity::new, MobCategory.MISC)
                : EntityType.Builder.of(AirplaneEntity::new, MobCategory.MISC);

        // The hitbox comes from the spec. An update interval of 1 sends position updates every
        // tick, which suits fast-moving vehicles.
        return builder
                .sized(spec.hitboxWidth(), spec.hitboxHeight())
                .clientTrackingRange(12) // in chunks
                .updateInterval(1)
                .build(type.id());
    }

    /**
     * Calling this before entity registration completes fails, because the holder is not yet
     * bound.
     */
    public static EntityType<? extends AbstractAircraft> get(AircraftType type) {
        return HOLDERS.get(type).get();
    }

    /** Reverse lookup from entity type to aircraft type. */
    public static AircraftType aircraftTypeOf(EntityType<?> entityType) {
        // This is a linear scan over all aircraft types, resolving each holder. It is fine for a
        // short enum, and a non-aircraft type falls through to the exception.
        for (var entry : HOLDERS.entrySet()) {
            if (entry.getValue().get() == entityType) {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("Entity type " + entityType + " is not an aerial aircraft");
    }

    /**
     * Must be called on the mod bus before entity registration.
     */
    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
    }
}
