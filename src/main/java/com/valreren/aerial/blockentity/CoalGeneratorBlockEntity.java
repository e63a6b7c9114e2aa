package com.valreren.aerial.blockentity;

import com.valreren.aerial.config.AerialConfig;
import com.valreren.aerial.menu.CoalGeneratorMenu;
import com.valreren.aerial.registry.ModBlockEntities;
import com.valreren.aerial.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

/**
 * Burns furnace fuel to produce power.
 *
 * <h3>Energy output</h3>
 * After generating each tick, the buffer is pushed toward every adjacent
 * block that exposes an {@link IEnergyStorage} capability on the face pointing back at this
 * machine.  Transfer stops as soon as the buffer is empty.
 */
public class CoalGeneratorBlockEntity extends AbstractMachineBlockEntity {

    public static final int SLOT_FUEL = 0;
    public static final int SLOT_COUNT = 1;
    public static final int ENERGY_CAPACITY = 20_000;
    public static final int ENERGY_TRANSFER = 400;

    public CoalGeneratorBlockEntity(BlockPos pos, BlockState state) {
        // acceptsExternal=false, providesExternal=true → pure source
        super(ModBlockEntities.COAL_GENERATOR.get(), pos, state,
                ENERGY_CAPACITY, ENERGY_TRANSFER,
                false, true, SLOT_COUNT);
    }

    @Override
    protected void processTick(Level level, BlockPos pos) {
        // Read every tick, so a config change applies without a restart.
        int outputPerTick = AerialConfig.get().coalGeneratorEnergyPerTick.get();

        if (burnTime > 0) {
            burnTime--;
            // Inject directly into the buffer
            energy.generate(outputPerTick);
        } else if (energy.getEnergyStored() + outputPerTick <= energy.getMaxEnergyStored()) {
            // Buffer has room — start consuming the next fuel item
            ItemStack fuel = inventory.getStackInSlot(SLOT_FUEL);
            int time = fuel.getBurnTime(RecipeType.SMELTING);
            if (time > 0) {
                burnDuration = time;
                burnTime = time;
                inventory.extractItem(SLOT_FUEL, 1, false);
            } else {
                // An empty or non-fuel slot clears burnDuration so the menu shows no burn in
                // progress.
                burnDuration = 0;
            }
        }
        // else: buffer too full — pause fuel consumption until energy is drained

        pushEnergyToNeighbours(level, pos);
    }

    /**
     * Exports stored FE to every adjacent block that accepts energy
     * through the face it shares with this machine.
     * Does nothing when the buffer is empty.
     */
    private void pushEnergyToNeighbours(Level level, BlockPos pos) {
        // Early exit skips the six capability lookups when there is nothing to send.
        if (energy.getEnergyStored() <= 0) return;

        for (Direction dir : Direction.values()) {
            // Faces are visited in Direction order, so earlier faces get energy first when the
            // buffer runs short.
            if (energy.getEnergyStored() <= 0) break;

            IEnergyStorage neighbour = level.getCapability(
                    Capabilities.EnergyStorage.BLOCK,
                    pos.relative(dir),
                    dir.getOpposite() // the neighbour’s face that points back at us
            );
            if (neighbour == null || !neighbour.canReceive()) continue;

            // Offer up to the transfer limit, then remove only what was accepted
            int offered = energy.extractInternal(energy.getMaxTransfer(), true);
            int accepted = neighbour.receiveEnergy(offered, false);
            // Only accepted energy is removed, so a partly full neighbour leaves the remainder for
            // later faces.
            if (accepted > 0) energy.extractInternal(accepted, false);
        }
    }

    @Override
    @Nullable
    protected SoundEvent getRunningSound() {
        return ModSounds.MACHINE_RUNNING.get();
    }

    @Override
    protected boolean isRunning() {
        return burnTime > 0;
    }

    @Override
    protected boolean isItemValid(int slot, ItemStack stack) {
        // Only burnable items may be inserted into the fuel slot.
        return slot == SLOT_FUEL && stack.getBurnTime(RecipeType.SMELTING) > 0;
    }

    @Override
    public int[] getInputSlots() { return new int[]{SLOT_FUEL}; }

    @Override
    public int[] getOutputSlots() { return new int[0]; }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.aerial.coal_generator");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new CoalGeneratorMenu(containerId, playerInventory, this);
    }
}
