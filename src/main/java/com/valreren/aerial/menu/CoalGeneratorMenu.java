/*
 * Builds the coal generator menu on AbstractMachineMenu with one machine slot. The buffer
 * constructor resolves the block entity through readMachine and delegates to the direct
 * constructor, which supplies the COAL_GENERATOR menu type. addMachineSlots then adds the fuel
 * slot.
 */
package com.valreren.aerial.menu;

import com.valreren.aerial.blockentity.CoalGeneratorBlockEntity;
import com.valreren.aerial.registry.ModMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Coal generator menu: a single fuel slot. */
public class CoalGeneratorMenu extends AbstractMachineMenu {
    public CoalGeneratorMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, readMachine(playerInventory, buf, CoalGeneratorBlockEntity.class));
    }

    public CoalGeneratorMenu(int containerId, Inventory playerInventory, CoalGeneratorBlockEntity machine) {
        super(ModMenus.COAL_GENERATOR.get(), containerId, playerInventory, machine);
    }

    /**
     * The fuel slot is placed at pixel 80, 35.
     */
    @Override
    protected void addMachineSlots() {
        addSlot(CoalGeneratorBlockEntity.SLOT_FUEL, 80, 35);
    }
}
