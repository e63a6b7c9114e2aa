package com.valreren.aerial.screen;

import com.valreren.aerial.menu.OilExtractorMenu;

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
        // Crude tank at the right edge, reading data slots 4, 5 and 6; the dark colour is used
        // while the fluid id has no match.
        gauges.add(new Gauge(154, 17, 14, 54,
                4, 5,
                6, 0xFF23231F, "tooltip.aerial.tank"));
    }

    @Override
    protected void drawMachineExtras(GuiGraphics graphics, int x, int y) {
        // The indicator needs data slots 10 and 11 and the arrow slots 2 and 3 from the extractor
        // menu.
        drawBurnIndicator(graphics, 45, 38, 12);
        drawProgressArrow(graphics, 70, 32, 44, 8);
    }
}
