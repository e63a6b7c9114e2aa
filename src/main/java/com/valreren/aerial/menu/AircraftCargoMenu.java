package com.valreren.aerial.menu;

import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.registry.ModMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/** An aircraft's cargo hold in rows of nine, laid out like a chest, above the player's inventory. */
public class AircraftCargoMenu extends StorageMenu {

    private static final int COLUMNS = 9;
    private static final int SLOT_SIZE = 18;
    /**
     * Compared squared below: 8 blocks becomes 64.
     */
    private static final double MAX_DISTANCE = 8.0;

    private final AbstractAircraft aircraft;
    private final int rows;

    /** Built on the client from the aircraft's entity id, written when the cargo was opened. */
    public AircraftCargoMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, readAircraft(playerInventory, buf));
    }

    public AircraftCargoMenu(int containerId, Inventory playerInventory, AbstractAircraft aircraft) {
        super(ModMenus.AIRCRAFT_CARGO.get(), containerId);
        this.aircraft = aircraft;
        ItemStackHandler cargo = aircraft.getCargo();
        // Rounds up: 27 slots give 3 rows, 10 slots give 2, and 0 slots give 0.
        this.rows = (cargo.getSlots() + COLUMNS - 1) / COLUMNS;
        for (int slot = 0; slot < cargo.getSlots(); slot++) {
            // Slot 10 falls in column 1, row 1: x = 8 + 18 = 26, y = 18 + 18 = 36.
            addSlot(new SlotItemHandler(cargo, slot, 8 + slot % COLUMNS * SLOT_SIZE, 18 + slot / COLUMNS * SLOT_SIZE));
        }
        // The player's inventory sits below the cargo rows, as in a chest.
        addPlayerInventory(playerInventory, 31 + rows * SLOT_SIZE);
    }

    private static AbstractAircraft readAircraft(Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        // Reads the same var-int the server wrote when it opened the cargo; the order must match.
        int entityId = buf.readVarInt();
        Entity entity = playerInventory.player.level().getEntity(entityId);
        if (!(entity instanceof AbstractAircraft aircraft)) {
            throw new IllegalStateException("No aircraft with id " + entityId + ": " + entity);
        }
        return aircraft;
    }

    /** Rows of cargo slots; the screen is as tall as these. */
    public int getRows() {
        return rows;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu closes once the aircraft is gone or the player is more than 8 blocks away.
        return aircraft.isAlive() && player.distanceToSqr(aircraft) <= MAX_DISTANCE * MAX_DISTANCE;
    }
}
