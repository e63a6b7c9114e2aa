package com.valreren.aerial.screen;

import com.valreren.aerial.menu.FuelTankMenu;
import com.valreren.aerial.menu.MachineContainerData;
import com.valreren.aerial.registry.ModFluids;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The single-tank storage GUI: one fluid gauge and no energy gauge. */
public class FuelTankScreen extends AbstractMachineScreen<FuelTankMenu> {

    public FuelTankScreen(FuelTankMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /**
     * This tank holds no energy, so its energy values are not read as a gauge.
     */
    @Override
    protected boolean hasEnergyGauge() {
        return false;
    }

    @Override
    protected void addGauges(List<Gauge> gauges) {
        // A wider 24px gauge reading the tank's amount, capacity and fluid id.
        gauges.add(new Gauge(26, 17, 24, GAUGE_HEIGHT,
                MachineContainerData.TANK_A_AMOUNT, MachineContainerData.TANK_A_CAPACITY,
                MachineContainerData.TANK_A_FLUID, ModFluids.AVIATION_FUEL_COLOR, "tooltip.aerial.tank"));
    }
}
