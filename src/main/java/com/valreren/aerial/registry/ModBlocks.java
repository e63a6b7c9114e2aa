/*
 * Declares the mod's blocks in one deferred register under the "aerial" namespace: two ores, four
 * machines built from one shared set of properties, and two liquid blocks tied to their fluids.
 * The entries are created only when register() hands the register to the mod event bus, so none of
 * these holders can be resolved before registration has run. The eight blocks declared here match
 * the count of 8 that the registration test expects in the mod's namespace.
 */
package com.valreren.aerial.registry;

import com.valreren.aerial.block.CoalGeneratorBlock;
import com.valreren.aerial.block.FuelTankBlock;
import com.valreren.aerial.block.OilExtractorBlock;
import com.valreren.aerial.block.OilRefineryBlock;
import com.valreren.aerial.fluid.AerialLiquidBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The ores, the four machines and the placed forms of the two fluids. */
public final class ModBlocks {

    /**
     * Every holder below belongs to this register, and it only takes effect once register() is
     * called.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("aerial");

    // ---- Ores ------------------------------------------------------------------
    public static final DeferredBlock<Block> OIL_ORE = BLOCKS.registerSimpleBlock("oil_ore",
            BlockBehaviour.Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops());
    /** Deepslate variants are harder to mine, as in vanilla. */
    public static final DeferredBlock<Block> DEEPSLATE_OIL_ORE = BLOCKS.registerSimpleBlock("deepslate_oil_ore",
            BlockBehaviour.Properties.of().strength(4.5f, 3.0f).requiresCorrectToolForDrops());

    // ---- Machines --------------------------------------------------------------
    public static final DeferredBlock<OilExtractorBlock> OIL_EXTRACTOR =
            BLOCKS.registerBlock("oil_extractor", OilExtractorBlock::new, machine());
    /**
     * Like the other machines, the block is built by its properties constructor from a fresh
     * machine() properties object.
     */
    public static final DeferredBlock<OilRefineryBlock> OIL_REFINERY =
            BLOCKS.registerBlock("oil_refinery", OilRefineryBlock::new, machine());
    public static final DeferredBlock<CoalGeneratorBlock> COAL_GENERATOR =
            BLOCKS.registerBlock("coal_generator", CoalGeneratorBlock::new, machine());
    /** Not occluding, so the cutout gaps AerialClient gives it show what is behind. */
    public static final DeferredBlock<FuelTankBlock> FUEL_TANK =
            BLOCKS.registerBlock("fuel_tank", FuelTankBlock::new, machine().noOcclusion());

    // ---- Fluids ----------------------------------------------------------------
    public static final DeferredBlock<AerialLiquidBlock> CRUDE_OIL_BLOCK = BLOCKS.register("crude_oil",
            () -> new AerialLiquidBlock(ModFluids.CRUDE_OIL.get(), liquid()));
    /**
     * The fluid is looked up inside the supplier, so it is read when the block is built during
     * registration rather than when this class loads.
     */
    public static final DeferredBlock<AerialLiquidBlock> AVIATION_FUEL_BLOCK = BLOCKS.register("aviation_fuel",
            () -> new AerialLiquidBlock(ModFluids.AVIATION_FUEL.get(), liquid()));

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private ModBlocks() {}

    /**
     * Each call builds a new Properties object, so the noOcclusion() added for FUEL_TANK changes
     * only its own copy and not the other machines'.
     */
    private static BlockBehaviour.Properties machine() {
        return BlockBehaviour.Properties.of().strength(3.5f).requiresCorrectToolForDrops();
    }

    /** Like water: nothing collides with it, it can be built into and it drops nothing. */
    private static BlockBehaviour.Properties liquid() {
        // Strength 100 makes the liquid effectively unbreakable by mining, and noLootTable means
        // even a broken liquid block yields nothing.
        return BlockBehaviour.Properties.of().noCollission().strength(100.0f).noLootTable().replaceable().liquid();
    }

    /**
     * Must run once with the mod event bus while the mod is being constructed; without it none of
     * the holders above ever resolves.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
