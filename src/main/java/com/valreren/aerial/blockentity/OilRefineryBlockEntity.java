package com.valreren.aerial.blockentity;

import com.valreren.aerial.config.AerialConfig;
import com.valreren.aerial.fluid.TankPort;
import com.valreren.aerial.menu.OilRefineryMenu;
import com.valreren.aerial.registry.ModBlockEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModSounds;
import com.valreren.aerial.util.FluidSlotHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.Nullable;

/**
 * Oil Refinery block entity. Each process cycle consumes
 * {@link #CRUDE_PER_CYCLE} mB of crude oil from {@link #crudeTank} and
 * produces {@link AerialConfig#fuelPerCrudeOil} mB of {@link ModFluids#AVIATION_FUEL}
 * into {@link #fuelTank}.
 *
 * Energy is supplied externally as RF; this block does not burn fuel itself.
 * Both tanks are exposed to pipes via the fluid capability.
 */
public class OilRefineryBlockEntity extends AbstractMachineBlockEntity {

	/** Slots for the drain/fill item pair in the machine GUI. */
	public static final int SLOT_CRUDE_IN = 0;
	public static final int SLOT_CRUDE_OUT = 1;
	public static final int SLOT_FUEL_IN = 2;
	public static final int SLOT_FUEL_OUT = 3;
	public static final int SLOT_COUNT = 4;

	/** Internal energy buffer capacity (RF). */
	public static final int ENERGY_CAPACITY = 60_000;
	/** Max energy transferred per tick. */
	public static final int ENERGY_TRANSFER = 600;
	/** Capacity of each individual fluid tank (mB). */
	public static final int TANK_CAPACITY = 8_000;
	/** Crude oil consumed per process cycle (mB). */
	public static final int CRUDE_PER_CYCLE = 250;

	/** Crude oil input buffer. */
	private final FluidTank crudeTank = createTank(TANK_CAPACITY,
			stack -> stack.getFluid() == ModFluids.CRUDE_OIL.get());
	/** Aviation fuel output buffer. */
	private final FluidTank fuelTank = createTank(TANK_CAPACITY,
			stack -> stack.getFluid() == ModFluids.AVIATION_FUEL.get());

	/** Whether a cycle ran this tick, for the running sound. */
	private boolean running;

	public OilRefineryBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.OIL_REFINERY.get(), pos, state,
				ENERGY_CAPACITY, ENERGY_TRANSFER, true, false, SLOT_COUNT);
		// Crude is input-only and fuel is output-only at the ports, so pipes cannot pull crude oil
		// back out or push fuel in.
		tankPorts.add(TankPort.input(crudeTank));
		tankPorts.add(TankPort.output(fuelTank));
		maxProgress = AerialConfig.get().oilRefineryProcessTicks.get();
	}

	@Override
	protected void processTick(Level level, BlockPos pos) {
		AerialConfig config = AerialConfig.get();
		// Re-read each tick, like the extractor, so a config change applies to running machines.
		maxProgress = config.oilRefineryProcessTicks.get();

		// Containers are emptied into the crude tank before the check, so crude poured in this
		// tick can already start a cycle.
		FluidSlotHelper.drainContainerIntoTank(inventory, SLOT_CRUDE_IN, SLOT_CRUDE_OUT, crudeTank);
		FluidSlotHelper.fillContainerFromTank(inventory, SLOT_FUEL_IN, SLOT_FUEL_OUT, fuelTank);

		int energyPerTick = config.oilRefineryEnergyUsage.get();
		int fuelPerCycle = config.fuelPerCrudeOil.get();
		FluidStack products = new FluidStack(ModFluids.AVIATION_FUEL.get(), fuelPerCycle);
		// A cycle needs a full 250 mB of crude on hand and room for the whole fuel output; if
		// either fails, the tick spends no energy and progress decays.
		boolean canRefine = crudeTank.getFluidAmount() >= CRUDE_PER_CYCLE
				&& fuelTank.fill(products, IFluidHandler.FluidAction.SIMULATE) == fuelPerCycle
				&& energy.consume(energyPerTick, true);

		if (canRefine) {
			energy.consume(energyPerTick, false);
			progress++;
			if (progress >= maxProgress) {
				progress = 0;
				// Crude is drained and fuel added only when a cycle completes, so a cycle cut
				// short consumes no crude.
				crudeTank.drain(CRUDE_PER_CYCLE, IFluidHandler.FluidAction.EXECUTE);
				fuelTank.fill(products, IFluidHandler.FluidAction.EXECUTE);
			}
			running = true;
		} else {
			// Idle ticks subtract 2 progress, never going below zero, rather than resetting it to
			// zero.
			progress = Math.max(0, progress - 2);
			running = false;
		}

		if (canRefine || progress > 0) {
			setChanged();
		}
	}

	@Override
	protected SoundEvent getRunningSound() {
		return ModSounds.OIL_REFINE.get();
	}

	@Override
	protected boolean isRunning() {
		return running;
	}

	@Override
	protected boolean isItemValid(int slot, ItemStack stack) {
		// Slot indices are only accepted when the item exposes a fluid handler; output slots
		// accept nothing inserted from outside.
		return (slot == SLOT_CRUDE_IN || slot == SLOT_FUEL_IN)
				&& FluidUtil.getFluidHandler(stack).isPresent();
	}

	@Override
	public int[] getInputSlots() {
		return new int[] {SLOT_CRUDE_IN, SLOT_FUEL_IN};
	}

	@Override
	public int[] getOutputSlots() {
		return new int[] {SLOT_CRUDE_OUT, SLOT_FUEL_OUT};
	}

	public FluidTank getCrudeTank() {
		return crudeTank;
	}

	public FluidTank getFuelTank() {
		return fuelTank;
	}

	public Component getDisplayName() {
		return Component.translatable("container.aerial.oil_refinery");
	}

	public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
		return new OilRefineryMenu(containerId, playerInventory, this);
	}
}
