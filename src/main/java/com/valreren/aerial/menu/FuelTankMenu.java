package com.valreren.aerial.menu;

import com.valreren.aerial.blockentity.FuelTankBlockEntity;
import com.valreren.aerial.registry.ModMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Fuel tank menu: one input slot and one output slot. */
public class FuelTankMenu extends AbstractMachineMenu {
    /**
     * This constructor is built from network data and resolves the tank block entity from the
     * buffer.
     */
    public FuelTankMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, readMachine(playerInventory, buf, FuelTankBlockEntity.class));
    }

    public FuelTankMenu(int containerId, Inventory playerInventory, FuelTankBlockEntity machine) {
        super(ModMenus.FUEL_TANK.get(), containerId, playerInventory, machine);
    }

    @Override
    protected void addMachineSlots() {
        // Container input, and the output slot beside it.
        addSlot(FuelTankBlockEntity.SLOT_CONTAINER_IN, 62, 35);
        // The output shares the input's y so both sit on one row.
        addOutputSlot(FuelTankBlockEntity.SLOT_CONTAINER_OUT, 98, 35);
    }
}
