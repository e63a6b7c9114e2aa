/*
 * Registers two fluids, crude oil and aviation fuel, each as a NeoForge FluidType plus a source
 * and a flowing fluid. The type holds physical properties such as density, viscosity and drowning.
 * The two fluids of a pair share one properties object built by a helper. That object links the
 * type, both fluid holders, the world block and the bucket, so they all resolve to one another
 * lazily.
 */
package com.valreren.aerial.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Fluid registrations: NeoForge fluid types (visual/behavioural properties, tied to
 * {@link NeoForgeRegistries.Keys#FLUID_TYPES}) plus the {@link Fluid} source/flowing
 * pairs and their placeable blocks and buckets.
 */
public final class ModFluids {

    /**
     * Fluid types and fluids live in separate registries, so each needs its own register.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "aerial");

    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "aerial");

    // ---- Colours ---------------------------------------------------------------

    public static final int CRUDE_OIL_COLOR = 0xFF23231F;
    /**
     * Colours are ARGB ints whose leading FF byte makes them fully opaque.
     */
    public static final int AVIATION_FUEL_COLOR = 0xFFD8B23A;

    // ---- Fluid types -----------------------------------------------------------

    public static final DeferredHolder<FluidType, FluidType> CRUDE_OIL_TYPE = FLUID_TYPES.register("crude_oil",
            () -> new FluidType(FluidType.Properties.create()
                    .density(920)       // lighter than water
                    .viscosity(2400)    // noticeably thicker than water
                    .temperature(300)
                    .motionScale(0.004) // weak current push
                    .canSwim(false)
                    .canDrown(true)
                    .canConvertToSource(false)       // no infinite sources
                    .supportsBoating(false)
                    .fallDistanceModifier(0.0f)
                    .sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL)
                    .sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY)));

    /**
     * Aviation fuel is lighter (780 against 920) and thinner (900 against 2400) than crude oil. It
     * leaves motion scale and fall-distance modifier at the builder defaults.
     */
    public static final DeferredHolder<FluidType, FluidType> AVIATION_FUEL_TYPE = FLUID_TYPES.register("aviation_fuel",
            () -> new FluidType(FluidType.Properties.create()
                    .density(780)
                    .viscosity(900)
                    .temperature(300)
                    .canSwim(false)
                    .canDrown(true)
                    .canConvertToSource(false)
                    .supportsBoating(false)
                    .sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL)
                    .sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY)));

    /**
     * Source and flowing forms each build their own properties object from the same helper, so
     * both point at the same type, block and bucket.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> CRUDE_OIL =
            FLUIDS.register("crude_oil", () -> new BaseFlowingFluid.Source(crudeOilProperties()));

    /**
     * The flowing form needs its own registry name, separate from the source.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> CRUDE_OIL_FLOWING =
            FLUIDS.register("flowing_crude_oil", () -> new BaseFlowingFluid.Flowing(crudeOilProperties()));

    /**
     * Same source-and-flowing pairing as crude oil, built from the aviation fuel helper.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> AVIATION_FUEL =
            FLUIDS.register("aviation_fuel", () -> new BaseFlowingFluid.Source(aviationFuelProperties()));

    /**
     * Flowing aviation fuel, paired with the source above through the shared helper.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> AVIATION_FUEL_FLOWING =
            FLUIDS.register("flowing_aviation_fuel", () -> new BaseFlowingFluid.Flowing(aviationFuelProperties()));

    private ModFluids() {}

    private static BaseFlowingFluid.Properties crudeOilProperties() {
        // The block and bucket are wrapped in suppliers, so ModBlocks and ModItems are read only
        // when the fluid asks for them, after registration.
        return new BaseFlowingFluid.Properties(CRUDE_OIL_TYPE, CRUDE_OIL, CRUDE_OIL_FLOWING)
                .block(() -> ModBlocks.CRUDE_OIL_BLOCK.get())
                .bucket(() -> ModItems.CRUDE_OIL_BUCKET.get())
                .slopeFindDistance(2)
                .levelDecreasePerBlock(2)
                .tickRate(20); // slow, heavy flow
    }

    private static BaseFlowingFluid.Properties aviationFuelProperties() {
        // The same linkage as the crude oil helper, but pointing at the aviation fuel type,
        // holders, block and bucket.
        return new BaseFlowingFluid.Properties(AVIATION_FUEL_TYPE, AVIATION_FUEL, AVIATION_FUEL_FLOWING)
                .block(() -> ModBlocks.AVIATION_FUEL_BLOCK.get())
                .bucket(() -> ModItems.AVIATION_FUEL_BUCKET.get())
                .slopeFindDistance(3)
                .levelDecreasePerBlock(1) // travels further, like a light fluid
                .tickRate(10);
    }

    /**
     * Both registers must be attached to the mod bus; a fluid without its type cannot be built.
     */
    public static void register(IEventBus modBus) {
        FLUID_TYPES.register(modBus);
        FLUIDS.register(modBus);
    }
}
