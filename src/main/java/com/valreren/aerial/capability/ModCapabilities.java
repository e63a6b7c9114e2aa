package com.valreren.aerial.capability;

import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.item.FuelCanisterItem;
import com.valreren.aerial.registry.ModBlockEntities;
import com.valreren.aerial.registry.ModDataComponents;
import com.valreren.aerial.registry.ModEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

/**
 * Registers every block-entity, entity and item capability the mod provides.
 * All registration happens here so the block entities themselves stay free of
 * registration boilerplate.
 */
@EventBusSubscriber(modid = "aerial")
public final class ModCapabilities {

	private ModCapabilities() {
	}

	@SubscribeEvent
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// The order of these calls does not matter; each one registers separate block entities,
		// entities or items.
		registerMachines(event);
		registerAircraft(event);
		registerItems(event);
	}

	private static void registerMachines(RegisterCapabilitiesEvent event) {
		// Energy storage - the same handler is exposed on every side.
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.OIL_EXTRACTOR.get(),
				(be, side) -> be.getEnergyStorage());
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.OIL_REFINERY.get(),
				(be, side) -> be.getEnergyStorage());
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.COAL_GENERATOR.get(),
				(be, side) -> be.getEnergyStorage());

		// Fluid handlers - pipes and other machines drain/fill the tanks here.
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.OIL_EXTRACTOR.get(),
				(be, side) -> be.getFluidHandler());
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.OIL_REFINERY.get(),
				(be, side) -> be.getFluidHandler());
		// The fuel tank exposes fluids but no energy, and the coal generator exposes energy but no
		// fluids.
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.FUEL_TANK.get(),
				(be, side) -> be.getFluidHandler());

		// Item handlers - hoppers and pipes access the machine through a MachineItemPort.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.OIL_EXTRACTOR.get(),
				(be, side) -> new MachineItemPort(be));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.OIL_REFINERY.get(),
				(be, side) -> new MachineItemPort(be));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.COAL_GENERATOR.get(),
				(be, side) -> new MachineItemPort(be));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.FUEL_TANK.get(),
				(be, side) -> new MachineItemPort(be));
	}

	private static void registerAircraft(RegisterCapabilitiesEvent event) {
		for (AircraftType type : AircraftType.values()) {
			// Only aircraft types whose spec has cargo get an item handler; looking up the
			// capability on other aircraft finds nothing.
			if (type.spec().hasCargo()) {
				registerCargoHandler(event, ModEntities.get(type));
			}
		}
	}

	/** Wires the aircraft's cargo inventory to the item-handler capability. */
	private static <E extends AbstractAircraft> void registerCargoHandler(RegisterCapabilitiesEvent event,
			EntityType<E> entityType) {
		// The cargo inventory is returned directly, whatever the context, so every access works on
		// that one inventory.
		event.registerEntity(Capabilities.ItemHandler.ENTITY, entityType, (aircraft, context) -> aircraft.getCargo());
	}

	private static void registerItems(RegisterCapabilitiesEvent event) {
		// The fuel canister holds Aviation Fuel.
		event.registerItem(Capabilities.FluidHandler.ITEM,
				(stack, ctx) -> new AviationFuelCanisterHandler(stack),
				ModItems.FUEL_CANISTER.get());
	}

	/**
	 * Fluid container handler for the fuel canister. Backed by the canister's
	 * {@link ModDataComponents#FLUID_CONTENT} data component so the fluid
	 * persists with the item.
	 */
	private static final class AviationFuelCanisterHandler extends FluidHandlerItemStack {

		private AviationFuelCanisterHandler(ItemStack container) {
			// The canister holds up to 8,000 mB, the same as one machine tank, so a single
			// canister can fill or empty a full tank.
			super(ModDataComponents.FLUID_CONTENT, container, FuelCanisterItem.CAPACITY);
		}

		@Override
		public boolean isFluidValid(int tank, FluidStack stack) {
			// Only aviation fuel is accepted; filling with crude oil or anything else is refused.
			return stack.getFluid() == ModFluids.AVIATION_FUEL.get();
		}

		/** The template's fill asks this, not isFluidValid, before taking any fluid in. */
		@Override
		public boolean canFillFluidType(FluidStack stack) {
			return isFluidValid(0, stack);
		}
	}
}
