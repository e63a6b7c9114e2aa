package com.valreren.aerial.util;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidActionResult;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Moves fluid between a container in an input slot and a tank through {@link FluidUtil}, putting the resulting
 * container in an output slot. Each transfer is simulated first, and nothing is done unless the resulting container
 * fits into the output slot.
 */
public final class FluidSlotHelper {

    private FluidSlotHelper() {
    }

    /**
     * Drains a full container sitting in the input slot into the tank, leaving the empty container in the output
     * slot.
     *
     * @return true if any fluid was moved
     */
    public static boolean drainContainerIntoTank(IItemHandler inventory, int inputSlot, int outputSlot,
            IFluidHandler tank) {
        return exchange(inventory, inputSlot, outputSlot, tank,
                (container, handler, apply) -> FluidUtil.tryEmptyContainer(container, handler, Integer.MAX_VALUE, null,
                        apply));
    }

    /**
     * Fills an empty container from the tank, leaving the full container in the output slot.
     *
     * @return true if any fluid was moved
     */
    public static boolean fillContainerFromTank(IItemHandler inventory, int inputSlot, int outputSlot,
            IFluidHandler tank) {
        return exchange(inventory, inputSlot, outputSlot, tank,
                (container, handler, apply) -> FluidUtil.tryFillContainer(container, handler, Integer.MAX_VALUE, null,
                        apply));
    }

    private static boolean exchange(IItemHandler inventory, int inputSlot, int outputSlot, IFluidHandler tank,
            Exchange transfer) {
        ItemStack container = inventory.getStackInSlot(inputSlot);
        if (container.isEmpty()) {
            return false;
        }
        // The transfer is rehearsed first so nothing changes unless both the fluid move and the
        // output slot will accept the result.
        FluidActionResult rehearsal = transfer.apply(container, tank, false);
        if (!rehearsal.isSuccess()) {
            return false;
        }
        ItemStack result = rehearsal.getResult();
        // An empty result (a container used up by the transfer) needs no room. Otherwise the whole
        // result must fit, so a partly full output slot blocks the exchange.
        if (!result.isEmpty() && !inventory.insertItem(outputSlot, result, true).isEmpty()) {
            return false;
        }
        // The transfer is run again for real. The rehearsal only proved it possible and changed
        // neither the container nor the tank.
        FluidActionResult performed = transfer.apply(container, tank, true);
        if (!performed.isSuccess()) {
            return false;
        }
        // Only one item leaves the input slot, so a stack of containers is handled one per call.
        inventory.extractItem(inputSlot, 1, false);
        // Any part of the result the output slot still refuses goes back into the input slot
        // rather than being lost.
        ItemStack leftover = inventory.insertItem(outputSlot, performed.getResult(), false);
        if (!leftover.isEmpty()) {
            inventory.insertItem(inputSlot, leftover, false);
        }
        return true;
    }

    /** Indirects the two {@link FluidUtil} calls so the exchange logic is written once. */
    private interface Exchange {
        FluidActionResult apply(ItemStack container, IFluidHandler tank, boolean execute);
    }
}
