package com.valreren.aerial.screen;

import com.valreren.aerial.menu.OilRefineryMenu;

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
        // Input tank reads slots 4 to 6 and output tank slots 7 to 9, so the refinery menu must
        // sync at least ten values.
        gauges.add(new Gauge(48, 17, 14, 54,
                4, 5,
                6, 0xFF23231F, "tooltip.aerial.tank"));
        gauges.add(new Gauge(114, 17, 14, 54,
                7, 8,
                9, 0xFFD8B23A, "tooltip.aerial.tank"));
    }

    @Override
    protected void drawMachineExtras(GuiGraphics graphics, int x, int y) {
        // Progress comes from data slots 2 and 3; no burn indicator because the refinery runs on
        // energy only.
        drawProgressArrow(graphics, 70, 40, 36, 8);
    }
}
