// Stand-in for NeoForge's net.neoforged.neoforge.fluids.capability.IFluidHandlerItem: a fluid handler for an item stack.
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    /** Filling or draining may replace the container (e.g. an empty bucket by a full one). */
    ItemStack getContainer();
}
