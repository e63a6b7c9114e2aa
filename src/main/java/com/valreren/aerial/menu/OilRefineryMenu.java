package com.valreren.aerial.menu;

import com.valreren.aerial.blockentity.OilRefineryBlockEntity;
import com.valreren.aerial.registry.ModMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Oil refinery menu: two input slots (left and right), each with an output
 * slot below it.
 */
public class OilRefineryMenu extends AbstractMachineMenu {
    /**
     * This constructor is built from network data and resolves the refinery block entity from the
     * buffer.
     */
    public OilRefineryMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, readMachine(playerInventory, buf, OilRefineryBlockEntity.class));
    }

    public OilRefineryMenu(int containerId, Inventory playerInventory, OilRefineryBlockEntity machine) {
        super(ModMenus.OIL_REFINERY.get(), containerId, playerInventory, machine);
    }

    @Override
    protected void addMachineSlots() {
        // Inputs are at even indices (0 and 2) on row y 17. Each is paired with the output-only
        // slot at the next index directly below, on row y 53.
        addSlot(0, 26, 17);
        addOutputSlot(1, 26, 53);
        addSlot(2, 134, 17);
        addOutputSlot(3, 134, 53);
    }
}
