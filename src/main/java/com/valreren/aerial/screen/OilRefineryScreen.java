package com.valreren.aerial.screen;

import com.valreren.aerial.menu.MachineContainerData;
import com.valreren.aerial.menu.OilRefineryMenu;
import com.valreren.aerial.registry.ModFluids;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The oil-refinery GUI: energy gauge, progress arrow, crude and aviation tanks. */
public class OilRefineryScreen extends AbstractMachineScreen<OilRefineryMenu> {

    public OilRefineryScreen(OilRefineryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void addGauges(List<Gauge> gauges) {
        // The input tank reads the first tank's values and the output tank the second's.
        gauges.add(new Gauge(48, 17, GAUGE_WIDTH, GAUGE_HEIGHT,
                MachineContainerData.TANK_A_AMOUNT, MachineContainerData.TANK_A_CAPACITY,
                MachineContainerData.TANK_A_FLUID, ModFluids.CRUDE_OIL_COLOR, "tooltip.aerial.tank"));
        gauges.add(new Gauge(114, 17, GAUGE_WIDTH, GAUGE_HEIGHT,
                MachineContainerData.TANK_B_AMOUNT, MachineContainerData.TANK_B_CAPACITY,
                MachineContainerData.TANK_B_FLUID, ModFluids.AVIATION_FUEL_COLOR, "tooltip.aerial.tank"));
    }

    @Override
    protected void drawMachineExtras(GuiGraphics graphics, int x, int y) {
        // No burn indicator, because the refinery runs on energy only.
        drawProgressArrow(graphics, 70, 40, 36, 8);
    }
}
