package com.valreren.aerial.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A menu of some storage's slots, added first, above the player's inventory and hotbar; shift-click moves stacks
 * between the two parts.
 */
abstract class StorageMenu extends AbstractContainerMenu {

    private static final int SLOT_SIZE = 18;

    /** Menu slots below this index are the storage's; the player's inventory and hotbar follow. */
    private int storageSlots;

    protected StorageMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }

    /** Adds the player's inventory with its top row at y and the hotbar below it, after the storage's slots. */
    protected void addPlayerInventory(Inventory playerInventory, int y) {
        // This must run after every storage slot is added; any slot added later counts as a player
        // slot.
        storageSlots = slots.size();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main rows are inventory indices 9 to 35. Row 1, column 0 is index 18.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * SLOT_SIZE, y + row * SLOT_SIZE));
            }
        }
        for (int column = 0; column < 9; column++) {
            // The hotbar is inventory 0 to 8, 58 below the top row: three rows of 18 plus a
            // 4-pixel gap.
            addSlot(new Slot(playerInventory, column, 8 + column * SLOT_SIZE, y + 58));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Storage slots empty into the player's inventory; the player's stacks go into the storage's slots that
        // accept them.
        boolean moved = index < storageSlots
                ? moveItemStackTo(stack, storageSlots, slots.size(), true)
                : moveItemStackTo(stack, 0, storageSlots, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // A non-empty result makes the caller move again; EMPTY stops it.
        return original;
    }
}
