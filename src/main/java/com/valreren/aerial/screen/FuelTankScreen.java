package com.valreren.aerial.screen;

import com.valreren.aerial.menu.FuelTankMenu;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The single-tank storage GUI: one fluid gauge and no energy gauge. */
public class FuelTankScreen extends AbstractMachineScreen<FuelTankMenu> {

    public FuelTankScreen(FuelTankMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /**
     * This tank holds no energy, so data slots 0 and 1 are not read as a gauge.
     */
    @Override
    protected boolean hasEnergyGauge() {
        return false;
    }

    @Override
    protected void addGauges(List<Gauge> gauges) {
        // A wider 24px gauge reading amount, capacity and fluid id from data slots 4, 5 and 6.
        gauges.add(new Gauge(26, 17, 24, 54,
                4, 5,
                6, 0xFFD8B23A, "tooltip.aerial.tank"));
    }
}
