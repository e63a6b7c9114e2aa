// Stand-in for NeoForge's net.neoforged.neoforge.items.SlotItemHandler: a menu slot backed by one slot of an item handler.
package net.neoforged.neoforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike NeoForge's class, this stub does not override mayPickup or remove, so Slot's defaults act
 * on the empty container.
 */
public class SlotItemHandler extends Slot {
    // All access goes through the handler, so Slot gets an empty container.
    private static final Container EMPTY_CONTAINER = new Container() {
        @Override public int getContainerSize() { return 0; }
        @Override public boolean isEmpty() { return true; }
        @Override public ItemStack getItem(int slot) { return ItemStack.EMPTY; }
        @Override public ItemStack removeItem(int slot, int amount) { return ItemStack.EMPTY; }
        @Override public ItemStack removeItemNoUpdate(int slot) { return ItemStack.EMPTY; }
        @Override public void setItem(int slot, ItemStack stack) { }
        @Override public void setChanged() { }
        @Override public boolean stillValid(Player player) { return true; }
    };

    private final IItemHandler itemHandler;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(EMPTY_CONTAINER, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return !stack.isEmpty() && itemHandler.isItemValid(getContainerSlot(), stack);
    }

    @Override public ItemStack getItem() { return itemHandler.getStackInSlot(getContainerSlot()); }

    @Override
    public void set(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(getContainerSlot(), stack);
        setChanged();
    }

    @Override public int getMaxStackSize() { return itemHandler.getSlotLimit(getContainerSlot()); }

    /**
     * NeoForge empties a modifiable handler's slot for this simulated insert; the stub always adds
     * to the current count.
     */
    @Override
    public int getMaxStackSize(ItemStack stack) {
        ItemStack full = stack.copyWithCount(stack.getMaxStackSize());
        ItemStack current = itemHandler.getStackInSlot(getContainerSlot());
        ItemStack remainder = itemHandler.insertItem(getContainerSlot(), full, true);
        return current.getCount() + full.getCount() - remainder.getCount();
    }

    public IItemHandler getItemHandler() { return itemHandler; }
}
