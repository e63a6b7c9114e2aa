/*
 * Base block entity for powered machines, holding an energy buffer, an item inventory and a list
 * of tank ports that subclasses fill in their constructors. Each server tick, serverTick runs the
 * subclass's processTick and writes the RUNNING block-state property when isRunning changes. It
 * then drives a looping sound timer and, every CLIENT_SYNC_INTERVAL ticks, compares a menu
 * snapshot with the last one sent, pushing a block update only when they differ. Changes to
 * energy, inventory or tanks mark the entity dirty through setChanged, and the same saveAdditional
 * output serves both disk saves and client update packets.
 */
package com.valreren.aerial.blockentity;

import com.valreren.aerial.block.AbstractMachineBlock;
import com.valreren.aerial.energy.MachineEnergyStorage;
import com.valreren.aerial.fluid.MultiTankHandler;
import com.valreren.aerial.fluid.TankPort;
import com.valreren.aerial.menu.MachineContainerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Shared base for every powered machine.
 *
 * <h3>Responsibilities</h3>
 * <ul>
 *   <li>Owns the energy buffer, the item inventory and any fluid tanks.</li>
 *   <li>Provides NBT load/save and network synchronisation helpers.</li>
 *   <li>Drives a tick loop ({@link #serverTick}) that calls {@link #processTick},
 *       then updates the running block state, the running sound and client sync.</li>
 * </ul>
 * Subclasses implement the machine-specific {@link #processTick(Level, BlockPos)} logic and
 * declare their input/output slot indices + item validity.
 */
public abstract class AbstractMachineBlockEntity extends BlockEntity implements MenuProvider {

    protected final MachineEnergyStorage energy;
    protected final ItemStackHandler inventory;
    /**
     * Order matters: ports 0 and 1 become tank A and tank B in the menu snapshot, and saved tanks
     * are restored by position in this list.
     */
    protected final List<TankPort> tankPorts = new ArrayList<>();

    protected int progress;
    protected int maxProgress;
    /**
     * Remaining and total ticks of the current fuel item; the coal generator sets both to the
     * fuel's burn time and counts burnTime down by one per tick.
     */
    protected int burnTime;
    protected int burnDuration;

    @Nullable
    private MultiTankHandler fluidHandler;

    /** Scratch buffer reused across menu syncs to avoid per-tick allocations. */
    private final int[] syncBuffer = new int[MachineContainerData.LOGICAL_SIZE];
    /** Ticks remaining until the next full client synchronisation. */
    private int clientSyncCooldown;
    /**
     * Counts running ticks toward the next sound; it is reset whenever the machine stops or has no
     * sound.
     */
    private int soundTimer;
    /**
     * Copy of the last snapshot sent to clients; it is null until the first sync, so the first
     * comparison always differs.
     */
    private int[] lastSyncedSnapshot;

    private static final int BLOCK_UPDATE_FLAGS = 3;
    /**
     * Ticks between snapshot comparisons, so at most one client update goes out every 10 server
     * ticks.
     */
    private static final int CLIENT_SYNC_INTERVAL = 10;
    /**
     * While running, the sound replays after every 70 consecutive running ticks.
     */
    private static final int RUNNING_SOUND_INTERVAL = 70;

    protected AbstractMachineBlockEntity(BlockEntityType<?> type,
                                         BlockPos pos, BlockState state,
                                         int energyCapacity, int energyTransfer,
                                         boolean acceptsExternalEnergy,
                                         boolean providesExternalEnergy,
                                         int inventorySize) {
        super(type, pos, state);
        // The callback given here calls setChanged, so whenever the storage invokes it the entity
        // is marked for saving.
        this.energy = new MachineEnergyStorage(energyCapacity, energyTransfer,
                acceptsExternalEnergy, providesExternalEnergy, storage -> setChanged());
        this.inventory = new ItemStackHandler(inventorySize) {
            @Override
            protected void onContentsChanged(int slot) {
                setChanged();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Output slots accept any stack so results can be placed there; every other slot
                // defers to the subclass rule, e.g. the fuel tank accepts only items with a fluid
                // handler in slot 0.
                return isOutputSlot(slot) || AbstractMachineBlockEntity.this.isItemValid(slot, stack);
            }
        };
    }

    // --- Subclass contract ---

    protected abstract void processTick(Level level, BlockPos pos);

    protected abstract boolean isRunning();

    protected abstract boolean isItemValid(int slot, ItemStack stack);

    public abstract int[] getInputSlots();

    public abstract int[] getOutputSlots();

    // --- Slot helpers ---

    public final boolean isOutputSlot(int slot) {
        return contains(getOutputSlots(), slot);
    }

    public final boolean isInputSlot(int slot) {
        return contains(getInputSlots(), slot);
    }

    private static boolean contains(int[] slots, int slot) {
        // Linear scan over the slot list; an empty list, such as the coal generator's outputs,
        // matches no slot.
        for (int s : slots) if (s == slot) return true;
        return false;
    }

    // --- Tank plumbing ---

    protected FluidTank createTank(int capacity, Predicate<FluidStack> validator) {
        // Tanks made here mark the entity dirty on each content change, like the inventory and the
        // energy buffer.
        return new FluidTank(capacity, validator) {
            @Override
            protected void onContentsChanged() {
                setChanged();
            }
        };
    }

    public MachineEnergyStorage getEnergyStorage() { return energy; }

    public IFluidHandler getFluidHandler() {
        // Built lazily on first request over tankPorts, so subclasses add their ports in the
        // constructor before any caller asks for it.
        if (fluidHandler == null) {
            fluidHandler = new MultiTankHandler(tankPorts);
        }
        return fluidHandler;
    }

    public ItemStackHandler getInventory() { return inventory; }

    public int getProgress() { return progress; }

    public int getMaxProgress() { return maxProgress; }

    /** Returns the tank of the port at the given index, or null if there is none. */
    @Nullable
    protected FluidTank tank(int index) {
        // With one port, tank(0) is its tank and tank(1) is null, which makes writeTank report
        // tank B as empty.
        return index < tankPorts.size() ? tankPorts.get(index).tank() : null;
    }

    // --- Tick ---

    public final void serverTick(Level level, BlockPos pos, BlockState state) {
        // Read before processTick so the comparison below detects a change made by this tick's
        // work.
        boolean wasRunning = state.getValue(AbstractMachineBlock.RUNNING);

        processTick(level, pos);

        boolean isRunning = isRunning();
        if (wasRunning != isRunning) {
            // Written only on a change, which avoids a block update every tick.
            level.setBlock(pos, state.setValue(AbstractMachineBlock.RUNNING, isRunning), BLOCK_UPDATE_FLAGS);
        }

        playRunningSound(level, pos, isRunning);

        // The cooldown starts at 0, so the first tick decrements it to -1 and checks at once;
        // after that it checks every 10 ticks.
        if (--clientSyncCooldown <= 0) {
            clientSyncCooldown = CLIENT_SYNC_INTERVAL;
            int[] snapshot = snapshotForMenu();
            if (!Arrays.equals(snapshot, lastSyncedSnapshot)) {
                // Cloned because snapshot is the reused syncBuffer; keeping the reference would
                // make later comparisons see the same array and never detect a change.
                lastSyncedSnapshot = snapshot.clone();
                sendToClients();
            }
        }
    }

    /** Override to enable a periodic looping sound while running. */
    @Nullable
    protected SoundEvent getRunningSound() { return null; }

    private void playRunningSound(Level level, BlockPos pos, boolean running) {
        SoundEvent sound = getRunningSound();
        // With no sound or while idle the timer is reset, so after a restart the sound waits a
        // full interval before it first plays.
        if (sound == null || !running) {
            soundTimer = 0;
            return;
        }
        if (++soundTimer >= RUNNING_SOUND_INTERVAL) {
            soundTimer = 0;
            // Half volume with a random pitch from 0.9 to 1.1; the null player means no nearby
            // player is excluded from hearing it.
            level.playSound(null, pos, sound, SoundSource.BLOCKS,
                    0.5f, 0.9f + level.random.nextFloat() * 0.2f);
        }
    }

    protected void sendToClients() {
        // Only the server sends; on the client, or before the level is set, this does nothing.
        if (level != null && !level.isClientSide()) {
            // Old and new state are the same, so this only asks the level to resend the block
            // entity, whose data comes from getUpdatePacket.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(),
                    BLOCK_UPDATE_FLAGS);
        }
    }

    /**
     * Returns a flat array of energy, progress, tank and burn data for menu synchronisation.
     * Layout: 0-1 energy stored/capacity, 2-3 progress/max progress, 4-6 and 7-9 amount,
     * capacity and fluid id of the first two tanks, 10-11 burn time/duration.
     * The returned array is reused between calls.
     */
    public int[] snapshotForMenu() {
        syncBuffer[MachineContainerData.ENERGY] = energy.getEnergyStored();
        syncBuffer[MachineContainerData.ENERGY_CAPACITY] = energy.getMaxEnergyStored();
        syncBuffer[MachineContainerData.PROGRESS] = progress;
        syncBuffer[MachineContainerData.MAX_PROGRESS] = maxProgress;
        writeTank(0, MachineContainerData.TANK_A_AMOUNT, MachineContainerData.TANK_A_CAPACITY,
                MachineContainerData.TANK_A_FLUID);
        writeTank(1, MachineContainerData.TANK_B_AMOUNT, MachineContainerData.TANK_B_CAPACITY,
                MachineContainerData.TANK_B_FLUID);
        syncBuffer[MachineContainerData.BURN_TIME] = burnTime;
        syncBuffer[MachineContainerData.BURN_DURATION] = burnDuration;
        // Callers that keep the result must copy it, as serverTick does.
        return syncBuffer;
    }

    private void writeTank(int index, int amountSlot, int capacitySlot, int fluidSlot) {
        FluidTank tank = tank(index);
        if (tank == null) {
            // A missing tank syncs as zero amount, zero capacity and zero fluid id.
            syncBuffer[amountSlot] = 0;
            syncBuffer[capacitySlot] = 0;
            syncBuffer[fluidSlot] = 0;
            return;
        }
        syncBuffer[amountSlot] = tank.getFluidAmount();
        syncBuffer[capacitySlot] = tank.getCapacity();
        // The registry integer id lets the fluid travel as a plain int; an empty tank reports the
        // id of the empty fluid.
        syncBuffer[fluidSlot] = BuiltInRegistries.FLUID.getId(tank.getFluid().getFluid());
    }

    // --- NBT / networking ---

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Progress", progress);
        tag.putInt("MaxProgress", maxProgress);
        tag.putInt("BurnTime", burnTime);
        tag.putInt("BurnDuration", burnDuration);
        ListTag tanks = new ListTag();
        for (TankPort port : tankPorts) {
            // Tanks are written as an ordered list in port order with no port name, so loading
            // matches them by index.
            tanks.add(port.tank().writeToNBT(registries, new CompoundTag()));
        }
        tag.put("Tanks", tanks);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Inventory is read only when present; without it the slots keep their current contents.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        // A missing numeric key reads as 0, so a tag without these keys resets energy, progress
        // and burn state.
        energy.setEnergy(tag.getInt("Energy"));
        progress = tag.getInt("Progress");
        maxProgress = tag.getInt("MaxProgress");
        burnTime = tag.getInt("BurnTime");
        burnDuration = tag.getInt("BurnDuration");
        // Only compound entries are read; extra saved tanks beyond the current ports are
        // ignored, and missing ones leave the tanks as constructed.
        ListTag tanks = tag.getList("Tanks", Tag.TAG_COMPOUND);
        for (int i = 0; i < tanks.size() && i < tankPorts.size(); i++) {
            tankPorts.get(i).tank().readFromNBT(registries, tanks.getCompound(i));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // The update tag carries the full saved state on top of the base tag, so clients receive
        // inventory, energy and tanks.
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet's contents come from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /** Drop every item in the inventory when the block is broken. */
    public void dropContents(Level level, BlockPos pos) {
        // Each non-empty stack, input and output alike, is spawned as item entities at the block
        // position.
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
            }
        }
    }

    // --- MenuProvider ---

    public boolean stillValid(Player player) {
        // Invalid once the level is gone or another block entity has replaced this one at its
        // position.
        if (level == null || level.getBlockEntity(worldPosition) != this) return false;
        // Measured from the block centre: valid within 8 blocks, i.e. a squared distance of at
        // most 64.
        return player.distanceToSqr(
                worldPosition.getX() + 0.5,
                worldPosition.getY() + 0.5,
                worldPosition.getZ() + 0.5) <= 8.0 * 8.0;
    }
}
