package com.valreren.aerial.menu;

import com.valreren.aerial.blockentity.AbstractMachineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Shared menu of the machines: the machine's slots (added by the subclass), the player's inventory and hotbar, and
 * the machine's values as synced data.
 */
public abstract class AbstractMachineMenu extends StorageMenu {

    /**
     * Top row of the player's inventory; the hotbar lands at 84 + 58 = 142.
     */
    private static final int INVENTORY_Y = 84;

    protected final AbstractMachineBlockEntity machine;
    private final MachineContainerData data;

    protected AbstractMachineMenu(MenuType<?> type, int containerId, Inventory playerInventory,
                                  AbstractMachineBlockEntity machine) {
        super(type, containerId);
        this.machine = machine;
        // The server reads the machine's live values; the client copy only receives them.
        this.data = playerInventory.player.level().isClientSide()
                ? new MachineContainerData()
                : new MachineContainerData(machine::snapshotForMenu);
        // Machine slots go first, so menu indices equal inventory indices and StorageMenu counts
        // them as storage.
        addMachineSlots();
        addPlayerInventory(playerInventory, INVENTORY_Y);
        // Data slots are numbered apart from item slots; both sides add the same data in the same
        // order.
        addDataSlots(data);
    }

    /** Adds the machine's slots, in the order of its inventory. */
    protected abstract void addMachineSlots();

    /** A slot of the machine's inventory that the player can put items into and take them from. */
    protected void addSlot(int index, int x, int y) {
        addSlot(new SlotItemHandler(machine.getInventory(), index, x, y));
    }

    /** A slot of the machine's inventory that the player can only take from. */
    protected void addOutputSlot(int index, int x, int y) {
        addSlot(new SlotItemHandler(machine.getInventory(), index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Blocks both placing by hand and shift-click moves into the slot; taking still
                // works.
                return false;
            }
        });
    }

    /** Reads back the block position the machine block wrote and finds that machine in the player's level. */
    protected static <T extends AbstractMachineBlockEntity> T readMachine(Inventory playerInventory,
                                                                         RegistryFriendlyByteBuf buf, Class<T> type) {
        BlockPos pos = buf.readBlockPos();
        BlockEntity blockEntity = playerInventory.player.level().getBlockEntity(pos);
        // A missing block entity, or one of another type, ends in an exception rather than a menu
        // with no machine.
        if (!type.isInstance(blockEntity)) {
            throw new IllegalStateException("No " + type.getSimpleName() + " at " + pos + ": " + blockEntity);
        }
        return type.cast(blockEntity);
    }

    /** The synced values that the screen draws its gauges from. */
    public MachineContainerData getData() {
        return data;
    }

    @Override
    public boolean stillValid(Player player) {
        return machine.stillValid(player);
    }
}
