/*
 * Declares the config spec for aircraft handling, crash behaviour, oil generation and the oil
 * machines, and exposes one shared instance holding the typed value handles. A static initializer
 * runs the builder through the private constructor, which yields both that instance and the spec.
 * Every setting sits in one of three sections: aircraft, worldgen or machines. Other code reads
 * current values through get() and the public fields.
 */
package com.valreren.aerial.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Aircraft balance, world generation and machine settings.
 */
public final class AerialConfig {

    public static final ModConfigSpec SPEC;
    private static final AerialConfig INSTANCE;

    public final ModConfigSpec.DoubleValue fuelConsumptionMultiplier;
    public final ModConfigSpec.DoubleValue aircraftSpeedMultiplier;
    public final ModConfigSpec.DoubleValue helicopterSpeedMultiplier;
    public final ModConfigSpec.DoubleValue oilGenerationRate;

    public final ModConfigSpec.IntValue oilExtractorEnergyUsage;
    public final ModConfigSpec.IntValue oilRefineryEnergyUsage;
    public final ModConfigSpec.IntValue oilExtractorProcessTicks;
    public final ModConfigSpec.IntValue oilRefineryProcessTicks;
    public final ModConfigSpec.IntValue crudeOilPerShale;
    public final ModConfigSpec.IntValue fuelPerCrudeOil;
    public final ModConfigSpec.IntValue coalGeneratorEnergyPerTick;

    public final ModConfigSpec.BooleanValue aircraftTakeCollisionDamage;
    public final ModConfigSpec.DoubleValue collisionDamageMultiplier;
    public final ModConfigSpec.BooleanValue aircraftExplodeOnCrash;
    public final ModConfigSpec.DoubleValue crashExplosionPower;

    static {
        // configure calls the constructor with the builder and returns both the filled-in instance
        // and the finished spec, so the value handles and SPEC describe the same entries.
        Pair<AerialConfig, ModConfigSpec> pair = new ModConfigSpec.Builder().configure(AerialConfig::new);
        INSTANCE = pair.getLeft();
        SPEC = pair.getRight();
    }

    private AerialConfig(ModConfigSpec.Builder builder) {
        // Each push must be matched by a pop. Entries defined in between get keys under this
        // section, such as aircraft.fuel_consumption_multiplier.
        builder.comment("Aircraft balance").push("aircraft");
        // For defineInRange, the arguments after the key are the default, the minimum and the
        // maximum. A minimum of 0 here lets the fuel burn be turned off entirely.
        fuelConsumptionMultiplier = builder.comment("Global multiplier applied to the fuel burn rate of every aircraft.")
                .defineInRange("fuel_consumption_multiplier", 1.0, 0.0, 100.0);
        aircraftSpeedMultiplier = builder.comment("Global multiplier applied to airplane thrust and top speed.")
                .defineInRange("aircraft_speed_multiplier", 1.0, 0.1, 10.0);
        helicopterSpeedMultiplier = builder.comment("Global multiplier applied to helicopter thrust and top speed.")
                .defineInRange("helicopter_speed_multiplier", 1.0, 0.1, 10.0);
        aircraftTakeCollisionDamage = builder.comment("Whether aircraft lose durability when they hit terrain.")
                .define("aircraft_take_collision_damage", true);
        collisionDamageMultiplier = builder.comment("Multiplier applied to the damage an aircraft takes from a crash.")
                .defineInRange("collision_damage_multiplier", 1.0, 0.0, 100.0);
        // Per these descriptions, this switch decides whether a crash explodes at all, while
        // crash_explosion_power scales the blast. A power of 0 gives a wreck with no blast even
        // when this is true.
        aircraftExplodeOnCrash = builder.comment(
                        "Whether a fast enough impact blows the aircraft up instead of just wrecking it.",
                        "The fuel still in the tanks is what decides how big the explosion is.")
                .define("aircraft_explode_on_crash", true);
        crashExplosionPower = builder.comment(
                        "Multiplier applied to the size of a crash explosion.",
                        "Set to 0 for a wreck with no blast at all.")
                .defineInRange("crash_explosion_power", 1.0, 0.0, 10.0);
        builder.pop();

        builder.comment("World generation").push("worldgen");
        // The range tops out at 16 times the default vein amount, and 0 turns the ore off.
        oilGenerationRate = builder.comment(
                        "Multiplier applied to the amount of oil ore veins generated per chunk.",
                        "Set to 0 to disable oil ore generation entirely.")
                .defineInRange("oil_generation_rate", 1.0, 0.0, 16.0);
        builder.pop();

        builder.comment("Machines").push("machines");
        // Energy costs may be 0 (machines run for free), but the process-tick entries below
        // require at least 1 tick.
        oilExtractorEnergyUsage = builder.comment("Forge Energy consumed per tick by the oil extractor while running.")
                .defineInRange("oil_extractor_energy_usage", 40, 0, 100000);
        oilRefineryEnergyUsage = builder.comment("Forge Energy consumed per tick by the oil refinery while running.")
                .defineInRange("oil_refinery_energy_usage", 60, 0, 100000);
        oilExtractorProcessTicks = builder.comment("Ticks needed by the oil extractor to process one piece of oil shale.")
                .defineInRange("oil_extractor_process_ticks", 120, 1, 100000);
        oilRefineryProcessTicks = builder.comment("Ticks needed by the oil refinery to convert one batch of crude oil.")
                .defineInRange("oil_refinery_process_ticks", 100, 1, 100000);
        crudeOilPerShale = builder.comment("Millibuckets of crude oil produced from a single piece of oil shale.")
                .defineInRange("crude_oil_per_shale", 250, 1, 100000);
        // Per these descriptions, the two defaults chain together: one piece of shale gives 250 mB
        // of crude oil, which refines into 200 mB of fuel.
        fuelPerCrudeOil = builder.comment("Millibuckets of aviation fuel produced from 250 mB of crude oil.")
                .defineInRange("fuel_per_crude_oil", 200, 1, 100000);
        coalGeneratorEnergyPerTick = builder.comment("Forge Energy produced per tick by the coal generator.")
                .defineInRange("coal_generator_energy_per_tick", 30, 0, 100000);
        builder.pop();
    }

    /**
     * Returns the instance created in the static initializer. Its values come from the spec and
     * change when the config file is loaded or reloaded.
     */
    public static AerialConfig get() {
        return INSTANCE;
    }
}
