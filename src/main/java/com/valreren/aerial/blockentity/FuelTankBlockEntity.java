/*
 * Stores up to 32,000 units of crude oil or aviation fuel in one tank exposed as a buffer port.
 * Each tick it moves fluid between that tank and a container placed in the input slot, with the
 * output slot receiving containers. It counts as running whenever the tank holds fluid and uses no
 * energy.
 */
package com.valreren.aerial.blockentity;

import com.valreren.aerial.fluid.TankPort;
import com.valreren.aerial.menu.FuelTankMenu;
import com.valreren.aerial.registry.ModBlockEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.util.FluidSlotHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.Nullable;

/**
 * Simple fluid store for crude oil or aviation fuel with fluid container slots.
 */
public class FuelTankBlockEntity extends AbstractMachineBlockEntity {

    public static final int SLOT_CONTAINER_IN = 0;
    public static final int SLOT_CONTAINER_OUT = 1;
    public static final int SLOT_COUNT = 2;
    public static final int TANK_CAPACITY = 32_000;

    /**
     * The validator rejects every fluid except the two listed, so no other fluid can be filled
     * into the tank.
     */
    private final FluidTank tank = createTank(TANK_CAPACITY,
            stack -> stack.getFluid() == ModFluids.CRUDE_OIL.get()
                    || stack.getFluid() == ModFluids.AVIATION_FUEL.get());

    public FuelTankBlockEntity(BlockPos pos, BlockState state) {
        // Zero energy capacity and transfer, neither accepting nor providing energy: the tank is
        // unpowered.
        super(ModBlockEntities.FUEL_TANK.get(), pos, state, 0, 0, false, false, SLOT_COUNT);
        // The only port, so it is tank A in the menu snapshot and tank B syncs as empty.
        tankPorts.add(TankPort.buffer(tank));
    }

    @Override
    protected void processTick(Level level, BlockPos pos) {
        // Draining runs before filling in the same tick, and both use the same input and output
        // slots, so the fill step sees the slots as the drain step left them.
        FluidSlotHelper.drainContainerIntoTank(inventory, SLOT_CONTAINER_IN, SLOT_CONTAINER_OUT, tank);
        FluidSlotHelper.fillContainerFromTank(inventory, SLOT_CONTAINER_IN, SLOT_CONTAINER_OUT, tank);
    }

    @Override
    protected boolean isRunning() {
        // Running follows stored fluid, so the RUNNING block state shows whether the tank holds
        // anything.
        return !tank.isEmpty();
    }

    @Override
    protected boolean isItemValid(int slot, ItemStack stack) {
        // Only the input slot is checked here; the output slot takes any item through the base
        // inventory rule.
        return slot == SLOT_CONTAINER_IN && FluidUtil.getFluidHandler(stack).isPresent();
    }

    @Override
    public int[] getInputSlots() { return new int[]{SLOT_CONTAINER_IN}; }

    @Override
    public int[] getOutputSlots() { return new int[]{SLOT_CONTAINER_OUT}; }

    public FluidTank getTank() { return tank; }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.aerial.fuel_tank");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new FuelTankMenu(containerId, playerInventory, this);
    }
}
