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
        // Slot indices must follow the machine inventory order. The left column is at x 44
        // (indices 0 and 1), the right column at x 134 (2 and 3), with rows at y 17 and 53.
        addSlot(0, 44, 17);
        addSlot(1, 44, 53);
        addSlot(2, 134, 17);
        // Index 3 is output-only.
        addOutputSlot(3, 134, 53);
    }
}
