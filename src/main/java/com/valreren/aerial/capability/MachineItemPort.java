package com.valreren.aerial.capability;

import com.valreren.aerial.blockentity.AbstractMachineBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * The item view that hoppers and pipes get of a machine: items go in through its input slots only and come out of
 * its output slots only. The inventory's own validity rules still apply to what goes in.
 */
public class MachineItemPort implements IItemHandler {

	/**
	 * The inventory is read through the machine on every call, so the port always sees what the
	 * machine holds now.
	 */
	private final AbstractMachineBlockEntity machine;

	public MachineItemPort(AbstractMachineBlockEntity machine) {
		this.machine = machine;
	}

	@Override
	public int getSlots() {
		return machine.getInventory().getSlots();
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		return machine.getInventory().getStackInSlot(slot);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		// A slot that is not an input hands the whole stack back, which means nothing went in.
		return machine.isInputSlot(slot) ? machine.getInventory().insertItem(slot, stack, simulate) : stack;
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		// A slot that is not an output yields EMPTY, so nothing leaves it.
		return machine.isOutputSlot(slot) ? machine.getInventory().extractItem(slot, amount, simulate) : ItemStack.EMPTY;
	}

	@Override
	public int getSlotLimit(int slot) {
		return machine.getInventory().getSlotLimit(slot);
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return machine.isInputSlot(slot) && machine.getInventory().isItemValid(slot, stack);
	}
}
