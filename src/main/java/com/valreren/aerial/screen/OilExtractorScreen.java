package com.valreren.aerial.screen;

import com.valreren.aerial.menu.MachineContainerData;
import com.valreren.aerial.menu.OilExtractorMenu;
import com.valreren.aerial.registry.ModFluids;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The oil-extractor GUI: energy gauge, burn indicator, progress arrow, crude tank. */
public class OilExtractorScreen extends AbstractMachineScreen<OilExtractorMenu> {

    public OilExtractorScreen(OilExtractorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void addGauges(List<Gauge> gauges) {
        // Crude tank at the right edge; the dark colour is used while the fluid id has no match.
        gauges.add(new Gauge(154, 17, GAUGE_WIDTH, GAUGE_HEIGHT,
                MachineContainerData.TANK_A_AMOUNT, MachineContainerData.TANK_A_CAPACITY,
                MachineContainerData.TANK_A_FLUID, ModFluids.CRUDE_OIL_COLOR, "tooltip.aerial.tank"));
    }

    @Override
    protected void drawMachineExtras(GuiGraphics graphics, int x, int y) {
        // The indicator needs the burn values and the arrow the progress values from the extractor
        // menu.
        drawBurnIndicator(graphics, 45, 38, 12);
        drawProgressArrow(graphics, 70, 32, 44, 8);
    }
}
