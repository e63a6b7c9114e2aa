/*
 * Registers every item of the mod. These are block items for the ore and machine blocks, plain
 * material and component items, two fluid buckets, a fuel canister and one spawn item per aircraft
 * type. The aircraft items sit in an EnumMap filled by a static loop, and aircraftItem resolves
 * from that map once items are registered.
 */
package com.valreren.aerial.registry;

import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.item.AircraftItem;
import com.valreren.aerial.item.FuelCanisterItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    /**
     * Every item below is deferred and becomes usable only after register(modBus) has run and item
     * registration has fired.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("aerial");

    // ---- Block items -----------------------------------------------------------
    public static final DeferredItem<BlockItem> OIL_ORE = ITEMS.registerSimpleBlockItem(ModBlocks.OIL_ORE);
    /**
     * Each block item takes the registry name of the block holder it wraps, so block and item
     * share an id.
     */
    public static final DeferredItem<BlockItem> DEEPSLATE_OIL_ORE = ITEMS.registerSimpleBlockItem(ModBlocks.DEEPSLATE_OIL_ORE);
    public static final DeferredItem<BlockItem> OIL_EXTRACTOR = ITEMS.registerSimpleBlockItem(ModBlocks.OIL_EXTRACTOR);
    public static final DeferredItem<BlockItem> OIL_REFINERY = ITEMS.registerSimpleBlockItem(ModBlocks.OIL_REFINERY);
    public static final DeferredItem<BlockItem> COAL_GENERATOR = ITEMS.registerSimpleBlockItem(ModBlocks.COAL_GENERATOR);
    public static final DeferredItem<BlockItem> FUEL_TANK = ITEMS.registerSimpleBlockItem(ModBlocks.FUEL_TANK);

    // ---- Materials & components ------------------------------------------------
    public static final DeferredItem<Item> OIL_SHALE = ITEMS.registerSimpleItem("oil_shale");
    /**
     * Plain items with default properties and no behaviour of their own.
     */
    public static final DeferredItem<Item> MACHINE_CASING = ITEMS.registerSimpleItem("machine_casing");
    public static final DeferredItem<Item> AIRCRAFT_FRAME = ITEMS.registerSimpleItem("aircraft_frame");
    public static final DeferredItem<Item> PROPELLER = ITEMS.registerSimpleItem("propeller");
    public static final DeferredItem<Item> ROTOR_ASSEMBLY = ITEMS.registerSimpleItem("rotor_assembly");
    public static final DeferredItem<Item> AVIONICS_MODULE = ITEMS.registerSimpleItem("avionics_module");
    public static final DeferredItem<Item> TURBINE_ENGINE = ITEMS.registerSimpleItem("turbine_engine");

    // ---- Fluids ----------------------------------------------------------------
    public static final DeferredItem<BucketItem> CRUDE_OIL_BUCKET = ITEMS.register("crude_oil_bucket",
            () -> new BucketItem(ModFluids.CRUDE_OIL.get(), new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));

    /**
     * Buckets stack to 1 and leave an empty bucket behind when used in crafting.
     */
    public static final DeferredItem<BucketItem> AVIATION_FUEL_BUCKET = ITEMS.register("aviation_fuel_bucket",
            () -> new BucketItem(ModFluids.AVIATION_FUEL.get(), new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));

    /**
     * The canister's behaviour lives in FuelCanisterItem.
     */
    public static final DeferredItem<FuelCanisterItem> FUEL_CANISTER = ITEMS.register("fuel_canister",
            () -> new FuelCanisterItem(new Item.Properties()));

    // ---- Aircraft spawn items (one per type) -----------------------------------
    private static final Map<AircraftType, DeferredItem<AircraftItem>> AIRCRAFT = new EnumMap<>(AircraftType.class);

    static {
        // Each item uses type.id() as its name. ModEntities uses the same name, which is allowed
        // because items and entity types sit in different registries.
        for (AircraftType type : AircraftType.values()) {
            AIRCRAFT.put(type, ITEMS.register(type.id(),
                    () -> new AircraftItem(type, new Item.Properties())));
        }
    }

    /**
     * This fails before item registration, so callers such as the creative tab call it only inside
     * their lazy lambdas.
     */
    public static AircraftItem aircraftItem(AircraftType type) {
        return AIRCRAFT.get(type).get();
    }

    private ModItems() {}

    /**
     * Must be called on the mod bus for any item here to exist.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
