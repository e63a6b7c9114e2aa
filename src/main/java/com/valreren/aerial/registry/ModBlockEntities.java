/*
 * Declares the four machine block entity types under the "aerial" namespace. Each type is built
 * lazily from its constructor and its single matching block, and the register attaches to the mod
 * event bus through register.
 */
package com.valreren.aerial.registry;

import com.valreren.aerial.blockentity.CoalGeneratorBlockEntity;
import com.valreren.aerial.blockentity.FuelTankBlockEntity;
import com.valreren.aerial.blockentity.OilExtractorBlockEntity;
import com.valreren.aerial.blockentity.OilRefineryBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    /**
     * Nothing in this register exists in the game registry until register(modBus) attaches it.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "aerial");

    /**
     * The block is looked up lazily inside the supplier, so ModBlocks must be registered before
     * this register fires.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OilExtractorBlockEntity>> OIL_EXTRACTOR =
            BLOCK_ENTITIES.register("oil_extractor",
                    () -> BlockEntityType.Builder.of(OilExtractorBlockEntity::new, ModBlocks.OIL_EXTRACTOR.get()).build(null));

    /**
     * Each type is valid only on its one block; build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OilRefineryBlockEntity>> OIL_REFINERY =
            BLOCK_ENTITIES.register("oil_refinery",
                    () -> BlockEntityType.Builder.of(OilRefineryBlockEntity::new, ModBlocks.OIL_REFINERY.get()).build(null));

    /**
     * Same lazy pattern as the types above, tied only to the coal generator block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CoalGeneratorBlockEntity>> COAL_GENERATOR =
            BLOCK_ENTITIES.register("coal_generator",
                    () -> BlockEntityType.Builder.of(CoalGeneratorBlockEntity::new, ModBlocks.COAL_GENERATOR.get()).build(null));

    /**
     * Same lazy pattern, tied only to the fuel tank block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FuelTankBlockEntity>> FUEL_TANK =
            BLOCK_ENTITIES.register("fuel_tank",
                    () -> BlockEntityType.Builder.of(FuelTankBlockEntity::new, ModBlocks.FUEL_TANK.get()).build(null));

    private ModBlockEntities() {}

    /**
     * Must be called with the mod event bus before registry events fire, or every holder here
     * stays unbound and get() fails.
     */
    public static void register(IEventBus modBus) {
        BLOCK_ENTITIES.register(modBus);
    }
}
