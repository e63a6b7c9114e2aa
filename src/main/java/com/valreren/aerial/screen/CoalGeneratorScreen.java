/*
 * Builds the coal generator's screen from the shared machine screen. It keeps the inherited energy
 * gauge, adds no gauges of its own, and draws a single 12-pixel burn indicator.
 */
package com.valreren.aerial.screen;

import com.valreren.aerial.menu.CoalGeneratorMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The coal-generator GUI: energy gauge and burn indicator. */
public class CoalGeneratorScreen extends AbstractMachineScreen<CoalGeneratorMenu> {

    public CoalGeneratorScreen(CoalGeneratorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /**
     * Left empty, so the energy gauge is the only gauge.
     */
    @Override
    protected void addGauges(List<Gauge> gauges) {
    }

    @Override
    protected void drawMachineExtras(GuiGraphics graphics, int x, int y) {
        // drawBurnIndicator adds the panel offset itself; a burn fraction of 0.5 fills round(12 ×
        // 0.5) = 6 pixels.
        drawBurnIndicator(graphics, 82, 19, 12);
    }
}
