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
        // Inputs are on row y 17. Each is paired with its output-only slot directly below, on row
        // y 53.
        addSlot(OilRefineryBlockEntity.SLOT_CRUDE_IN, 26, 17);
        addOutputSlot(OilRefineryBlockEntity.SLOT_CRUDE_OUT, 26, 53);
        addSlot(OilRefineryBlockEntity.SLOT_FUEL_IN, 134, 17);
        addOutputSlot(OilRefineryBlockEntity.SLOT_FUEL_OUT, 134, 53);
    }
}
