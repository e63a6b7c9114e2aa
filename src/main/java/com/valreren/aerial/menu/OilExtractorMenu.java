package com.valreren.aerial.menu;

import com.valreren.aerial.blockentity.OilExtractorBlockEntity;
import com.valreren.aerial.registry.ModMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Oil extractor menu: two input slots on the left, an input and an output slot on the right. */
public class OilExtractorMenu extends AbstractMachineMenu {
    /**
     * This constructor is built from network data and resolves the extractor block entity from the
     * buffer.
     */
    public OilExtractorMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, readMachine(playerInventory, buf, OilExtractorBlockEntity.class));
    }

    public OilExtractorMenu(int containerId, Inventory playerInventory, OilExtractorBlockEntity machine) {
        super(ModMenus.OIL_EXTRACTOR.get(), containerId, playerInventory, machine);
    }

    @Override
    protected void addMachineSlots() {
        // Slots must follow the machine inventory order. The left column (shale and fuel) is at
        // x 44, the right column (containers) at x 134, with rows at y 17 and 53.
        addSlot(OilExtractorBlockEntity.SLOT_ORE, 44, 17);
        addSlot(OilExtractorBlockEntity.SLOT_FUEL, 44, 53);
        addSlot(OilExtractorBlockEntity.SLOT_CONTAINER_IN, 134, 17);
        addOutputSlot(OilExtractorBlockEntity.SLOT_CONTAINER_OUT, 134, 53);
    }
}
