package com.valreren.aerial.blockentity;

import com.valreren.aerial.config.AerialConfig;
import com.valreren.aerial.fluid.TankPort;
import com.valreren.aerial.menu.OilExtractorMenu;
import com.valreren.aerial.registry.ModBlockEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModItems;
import com.valreren.aerial.registry.ModSounds;
import com.valreren.aerial.util.FluidSlotHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.Nullable;

/**
 * Oil Extractor machine block entity. Extraction takes the configured number
 * of ticks per shale. It is powered by energy only; it can be stoked with fuel
 * items so it runs on its own, but that burnt internal fuel yields energy
 * rather than oil (crude oil is only ever extracted from oil shale).
 *
 * Input slots:  0 = Oil shale, 1 = fuel for the internal burn,
 *               2 = fluid container to fill (filled container goes to slot 3).
 * Fluid:        extracted Crude Oil accumulates in {@link #oilTank}, which
 *               other machines can draw from.
 */
public class OilExtractorBlockEntity extends AbstractMachineBlockEntity {

	public static final int SLOT_ORE = 0;
	public static final int SLOT_FUEL = 1;
	public static final int SLOT_CONTAINER_IN = 2;
	public static final int SLOT_CONTAINER_OUT = 3;
	public static final int SLOT_COUNT = 4;

	/** Internal energy buffer capacity (RF). */
	public static final int ENERGY_CAPACITY = 40_000;
	/** Max energy transferred per tick. */
	public static final int ENERGY_TRANSFER = 400;
	/** Oil buffer capacity (mB). */
	public static final int OIL_CAPACITY = 8_000;
	/**
	 * Energy generated per tick while the internal fuel source burns; it meets the default
	 * oil_extractor_energy_usage, so a burning fuel item alone keeps extraction going.
	 */
	public static final int INTERNAL_BURN_RATE = 40;

	/** Crude-oil buffer. Exposed for machines downstream to draw crude oil from. */
	private final FluidTank oilTank = createTank(OIL_CAPACITY,
			stack -> stack.getFluid() == ModFluids.CRUDE_OIL.get());

	/** Whether extraction ran this tick, for the running sound. */
	private boolean running;

	public OilExtractorBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.OIL_EXTRACTOR.get(), pos, state,
				ENERGY_CAPACITY, ENERGY_TRANSFER, true, false, SLOT_COUNT);
		// The oil tank is registered as an output port only, so pipes can drain crude oil but not
		// push it in.
		tankPorts.add(TankPort.output(oilTank));
		maxProgress = AerialConfig.get().oilExtractorProcessTicks.get();
	}

	@Override
	protected void processTick(Level level, BlockPos pos) {
		AerialConfig config = AerialConfig.get();
		// Re-read every tick so a config change takes effect without replacing the block; a
		// lowered value finishes any progress already past it on the next tick.
		maxProgress = config.oilExtractorProcessTicks.get();

		// Internal burn runs independently of the ore slot: a lit fuel item
		// keeps making energy even when no shale is loaded.
		burnInternalFuel();

		// Filling a container from the shared handler happens before extraction, so room freed in
		// the tank this tick counts toward the fill check below.
		FluidSlotHelper.fillContainerFromTank(inventory, SLOT_CONTAINER_IN, SLOT_CONTAINER_OUT, getFluidHandler());

		int extracted = config.crudeOilPerShale.get();
		int energyPerTick = config.oilExtractorEnergyUsage.get();
		FluidStack products = new FluidStack(ModFluids.CRUDE_OIL.get(), extracted);
		boolean hasOre = !inventory.getStackInSlot(SLOT_ORE).isEmpty();
		// Extraction runs only if the tank can take the whole batch and the energy for this tick
		// is there; a partial fill would drop oil. The energy check is a simulation, so nothing is
		// spent unless every condition passes.
		boolean canExtract = hasOre
				&& oilTank.fill(products, IFluidHandler.FluidAction.SIMULATE) == extracted
				&& energy.consume(energyPerTick, true);

		if (canExtract) {
			energy.consume(energyPerTick, false);
			progress++;
			if (progress >= maxProgress) {
				progress = 0;
				// Only one shale is taken, at the end of the cycle, so emptying the slot mid-cycle
				// stops progress without losing an item.
				inventory.extractItem(SLOT_ORE, 1, false);
				oilTank.fill(products, IFluidHandler.FluidAction.EXECUTE);
			}
			running = true;
		} else {
			// Progress decays by 2 per idle tick rather than resetting. For example, 30 ticks of
			// progress drain back to zero after 15 idle ticks.
			progress = Math.max(0, progress - 2);
			running = false;
		}

		// Only marks the block dirty while something changed, so an idle machine with zero
		// progress causes no save.
		if (canExtract || progress > 0) {
			setChanged();
		}
	}

	/** Consumes the fuel item in the burn slot cycle by cycle, generating energy. */
	private void burnInternalFuel() {
		if (burnTime > 0) {
			burnTime--;
			energy.generate(INTERNAL_BURN_RATE);
			return;
		}
		// Ignition waits while the buffer is within one transfer's worth of full. With 40,000
		// capacity and 400 transfer, stored energy above 39,600 holds the next fuel item back. A
		// fuel already burning is unaffected.
		if (energy.getEnergyStored() > energy.getMaxEnergyStored() - ENERGY_TRANSFER) {
			return; // buffer nearly full - hold off on ignition
		}
		ItemStack fuel = inventory.getStackInSlot(SLOT_FUEL);
		// The burn time is read as for smelting, so any item a furnace accepts as fuel works, and
		// for the same number of ticks.
		int duration = fuel.getBurnTime(RecipeType.SMELTING);
		if (duration > 0) {
			burnDuration = duration;
			burnTime = duration;
			inventory.extractItem(SLOT_FUEL, 1, false);
		} else {
			// Clearing burnDuration marks that no fuel is lit; the running burn is left to count
			// down in burnTime.
			burnDuration = 0;
		}
	}

	@Override
	protected SoundEvent getRunningSound() {
		return ModSounds.OIL_EXTRACT.get();
	}

	@Override
	protected boolean isRunning() {
		// A burning fuel item keeps the machine sounding even with no shale loaded.
		return running || burnTime > 0;
	}

	@Override
	protected boolean isItemValid(int slot, ItemStack stack) {
		return switch (slot) {
			case SLOT_ORE -> stack.is(ModItems.OIL_SHALE.get());
			case SLOT_FUEL -> stack.getBurnTime(RecipeType.SMELTING) > 0;
			case SLOT_CONTAINER_IN -> FluidUtil.getFluidHandler(stack).isPresent();
			default -> false;
		};
	}

	@Override
	public int[] getInputSlots() {
		return new int[] {SLOT_ORE, SLOT_FUEL, SLOT_CONTAINER_IN};
	}

	@Override
	public int[] getOutputSlots() {
		return new int[] {SLOT_CONTAINER_OUT};
	}

	public FluidTank getOilTank() {
		return oilTank;
	}

	public Component getDisplayName() {
		return Component.translatable("container.aerial.oil_extractor");
	}

	public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
		return new OilExtractorMenu(containerId, playerInventory, this);
	}
}
