// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu: slots and synced data of an open menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            addDataSlot(DataSlot.forContainer(data, i));
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** Shift-click: returns what was in the slot, or EMPTY when nothing moved. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /**
     * Empty here; the game's menu gives a carried stack back to the player on close, and this stub
     * keeps no carried stack.
     */
    public void removed(Player player) {
    }

    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }

    public void setItem(int slotId, int stateId, ItemStack stack) {
        // stateId is ignored, where the game's menu stores it as its state id.
        getSlot(slotId).set(stack);
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** Server side: sends what changed since the last call. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack current = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), current)) {
                ItemStack copy = current.copy();
                lastSlots.set(i, copy);
                if (synchronizer != null) {
                    synchronizer.sendSlotChange(this, i, copy.copy());
                }
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot dataSlot = dataSlots.get(i);
            if (dataSlot.checkAndClearUpdateFlag() && synchronizer != null) {
                synchronizer.sendDataChange(this, i, dataSlot.get());
            }
        }
    }

    /** Onto matching stacks first, then into empty slots that accept it. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = first(startIndex, endIndex, reverseDirection); !stack.isEmpty() && inRange(i, startIndex, endIndex);
                    i += reverseDirection ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack held = slot.getItem();
                if (!held.isEmpty() && ItemStack.isSameItemSameComponents(stack, held)) {
                    int room = slot.getMaxStackSize(held) - held.getCount();
                    if (room > 0) {
                        int count = Math.min(room, stack.getCount());
                        stack.shrink(count);
                        held.grow(count);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        // Goes on filling further empty slots until the stack is used up, where the game's version
        // stops after the first empty slot it fills.
        for (int i = first(startIndex, endIndex, reverseDirection); !stack.isEmpty() && inRange(i, startIndex, endIndex);
                i += reverseDirection ? -1 : 1) {
            Slot slot = slots.get(i);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                int count = Math.min(slot.getMaxStackSize(stack), stack.getCount());
                slot.set(stack.split(count));
                moved = true;
            }
        }
        return moved;
    }

    private static int first(int startIndex, int endIndex, boolean reverseDirection) {
        return reverseDirection ? endIndex - 1 : startIndex;
    }

    private static boolean inRange(int index, int startIndex, int endIndex) {
        return index >= startIndex && index < endIndex;
    }
}
