package com.valreren.aerial.menu;

import com.valreren.aerial.blockentity.AbstractMachineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Shared menu of the machines: the machine's slots (added by the subclass), the player's inventory and hotbar, and
 * the machine's values as synced data.
 */
public abstract class AbstractMachineMenu extends AbstractContainerMenu {

    private static final int INVENTORY_X = 8;
    private static final int INVENTORY_Y = 84;
    private static final int HOTBAR_Y = 142;
    private static final int SLOT_SIZE = 18;

    protected final AbstractMachineBlockEntity machine;
    private final MachineContainerData data;
    /** Menu slots below this index are the machine's; the player's inventory and hotbar follow. */
    private final int machineSlotCount;

    protected AbstractMachineMenu(MenuType<?> type, int containerId, Inventory playerInventory,
                                  AbstractMachineBlockEntity machine) {
        super(type, containerId);
        this.machine = machine;
        // The server reads the machine's live values; the client copy only receives them.
        this.data = playerInventory.player.level().isClientSide()
                ? new MachineContainerData()
                : new MachineContainerData(machine::snapshotForMenu);
        addMachineSlots();
        this.machineSlotCount = slots.size();
        addPlayerInventory(playerInventory);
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
                return false;
            }
        });
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + row * 9 + 9,
                        INVENTORY_X + column * SLOT_SIZE, INVENTORY_Y + row * SLOT_SIZE));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, INVENTORY_X + column * SLOT_SIZE, HOTBAR_Y));
        }
    }

    /** Reads back the block position the machine block wrote and finds that machine in the player's level. */
    protected static <T extends AbstractMachineBlockEntity> T readMachine(Inventory playerInventory,
                                                                         RegistryFriendlyByteBuf buf, Class<T> type) {
        BlockPos pos = buf.readBlockPos();
        BlockEntity blockEntity = playerInventory.player.level().getBlockEntity(pos);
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
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Machine slots empty into the player's inventory; the player's stacks go into the machine's slots that
        // accept them (output slots accept nothing).
        boolean moved = index < machineSlotCount
                ? moveItemStackTo(stack, machineSlotCount, slots.size(), true)
                : moveItemStackTo(stack, 0, machineSlotCount, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return machine.stillValid(player);
    }
}
