package com.valreren.aerial.screen;

import com.valreren.aerial.menu.AbstractMachineMenu;
import com.valreren.aerial.menu.MachineContainerData;
import com.valreren.aerial.registry.ModFluids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Shared chrome for every Aerial machine screen: a solid dark panel, flat-coloured
 * slots, and fill gauges driven by the menu's synced data values.
 *
 * Subclasses add their machine-specific gauges via {@link #addGauges(List)} and any
 * extra pieces (burn indicator, progress arrow) via {@link #drawMachineExtras(GuiGraphics, int, int)}.
 * Gauges draw live fill fractions and show a tooltip on hover.
 */
public abstract class AbstractMachineScreen<T extends AbstractMachineMenu> extends AbstractContainerScreen<T> {

    // Panel palette.
    protected static final int PANEL = 0xFF32363B;
    protected static final int PANEL_LIGHT = 0xFF4C5158;
    protected static final int PANEL_DARK = 0xFF1E2124;
    protected static final int SLOT_BACKGROUND = 0xFF14161A;
    protected static final int GAUGE_BACKGROUND = 0xFF0E1013;
    protected static final int ENERGY_COLOR = 0xFFD8532E;
    protected static final int PROGRESS_COLOR = 0xFF5FBF6B;
    protected static final int LABEL_COLOR = 0xFFE0E0E0;

    // Standard energy gauge position and size; the fill grows from the bottom.
    protected static final int ENERGY_X = 8;
    protected static final int ENERGY_Y = 17;
    protected static final int GAUGE_WIDTH = 14;
    protected static final int GAUGE_HEIGHT = 54;

    /**
     * A fill gauge: a screen-relative box, the indices of its amount/capacity data-slot
     * pair, the data-slot index holding the fluid id (or a negative value for no per-fluid
     * colour), a solid fill colour, and a tooltip translation key.
     */
    protected record Gauge(int x, int y, int width, int height,
                           int amountIndex, int capacityIndex, int fluidIndex,
                           int color, String tooltipKey) {
    }

    private final List<Gauge> gauges = new ArrayList<>();

    protected AbstractMachineScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Places the inventory label 94px above the bottom edge, matching the vanilla layout for a
        // standard player inventory.
        this.inventoryLabelY = this.imageHeight - 94;

        // init runs again on every resize, so the list is rebuilt rather than appended to.
        gauges.clear();
        if (hasEnergyGauge()) {
            gauges.add(new Gauge(ENERGY_X, ENERGY_Y, GAUGE_WIDTH, GAUGE_HEIGHT,
                    MachineContainerData.ENERGY, MachineContainerData.ENERGY_CAPACITY,
                    -1, ENERGY_COLOR, "tooltip.aerial.energy"));
        }
        // Subclass gauges come after the energy gauge, so when boxes overlap the energy gauge wins
        // the hover tooltip.
        addGauges(gauges);
    }

    /** Whether this machine shows the standard energy gauge. */
    protected boolean hasEnergyGauge() {
        return true;
    }

    /** Add this machine's fluid/extra gauges. The energy gauge is already added. */
    protected abstract void addGauges(List<Gauge> gauges);

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;

        // Body with a dark border and a top highlight to reduce flatness.
        graphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, PANEL);
        graphics.renderOutline(x, y, this.imageWidth, this.imageHeight, PANEL_DARK);
        graphics.fill(x + 1, y + 1, x + this.imageWidth - 1, y + 2, PANEL_LIGHT);

        // Slot box for every menu slot: a filled 18px tile with a dark outline.
        for (Slot slot : this.menu.slots) {
            // Slot coordinates mark the 16px item area; widening by one pixel each side gives the
            // 18px tile, e.g. slot at 8 fills 7 to 25.
            graphics.fill(x + slot.x - 1, y + slot.y - 1, x + slot.x + 17, y + slot.y + 17, SLOT_BACKGROUND);
            graphics.renderOutline(x + slot.x - 1, y + slot.y - 1, 18, 18, PANEL_DARK);
        }

        for (Gauge gauge : gauges) {
            drawGauge(graphics, gauge);
        }

        drawMachineExtras(graphics, x, y);
    }

    /** Optional machine-specific decoration (burn indicator, progress arrows) drawn over the panel. */
    protected void drawMachineExtras(GuiGraphics graphics, int x, int y) {
    }

    private void drawGauge(GuiGraphics graphics, Gauge gauge) {
        int x = this.leftPos + gauge.x();
        int y = this.topPos + gauge.y();
        graphics.fill(x, y, x + gauge.width(), y + gauge.height(), GAUGE_BACKGROUND);
        // The outline sits one pixel outside the fill box so it never covers the gauge contents.
        graphics.renderOutline(x - 1, y - 1, gauge.width() + 2, gauge.height() + 2, PANEL_DARK);

        float fraction = this.menu.getData().fraction(gauge.amountIndex(), gauge.capacityIndex());
        // Rounded to the nearest pixel, so with height 54 a fraction of 0.5 fills 27 pixels;
        // anything under about 0.93% draws nothing.
        int fill = Math.round(gauge.height() * fraction);
        if (fill > 0) {
            // Fills upward from the bottom edge of the box.
            graphics.fill(x, y + gauge.height() - fill, x + gauge.width(), y + gauge.height(), gaugeColor(gauge));
        }
    }

    private int gaugeColor(Gauge gauge) {
        if (gauge.fluidIndex() < 0) {
            return gauge.color();
        }
        // The data slot carries the fluid's numeric registry id, which is only meaningful while
        // client and server share the same registry order.
        Fluid fluid = BuiltInRegistries.FLUID.byId(this.menu.getData().value(gauge.fluidIndex()));
        // Still and flowing variants are both checked because the slot may hold either id.
        if (fluid == ModFluids.CRUDE_OIL.get() || fluid == ModFluids.CRUDE_OIL_FLOWING.get()) {
            return ModFluids.CRUDE_OIL_COLOR;
        }
        if (fluid == ModFluids.AVIATION_FUEL.get() || fluid == ModFluids.AVIATION_FUEL_FLOWING.get()) {
            return ModFluids.AVIATION_FUEL_COLOR;
        }
        // Any other fluid, including empty, falls back to the gauge's own colour.
        return gauge.color();
    }

    /** A progress bar whose fill tracks the machine's progress. */
    protected void drawProgressArrow(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.fill(this.leftPos + x, this.topPos + y, this.leftPos + x + width, this.topPos + y + height, GAUGE_BACKGROUND);
        float fraction = this.menu.getData().fraction(
                MachineContainerData.PROGRESS, MachineContainerData.MAX_PROGRESS);
        // Fills left to right, e.g. width 44 at 0.25 gives 11 pixels.
        int fill = Math.round(width * fraction);
        if (fill > 0) {
            graphics.fill(this.leftPos + x, this.topPos + y, this.leftPos + x + fill, this.topPos + y + height, PROGRESS_COLOR);
        }
    }

    /** A small burn indicator that fills from the bottom with the remaining burn time. */
    protected void drawBurnIndicator(GuiGraphics graphics, int x, int y, int size) {
        graphics.fill(this.leftPos + x, this.topPos + y, this.leftPos + x + size, this.topPos + y + size, GAUGE_BACKGROUND);
        float fraction = this.menu.getData().fraction(
                MachineContainerData.BURN_TIME, MachineContainerData.BURN_DURATION);
        // With size 12 a fraction of 0.5 fills 6 pixels from the bottom.
        int fill = Math.round(size * fraction);
        if (fill > 0) {
            graphics.fill(this.leftPos + x, this.topPos + y + size - fill, this.leftPos + x + size, this.topPos + y + size, ENERGY_COLOR);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Gauge tooltips are drawn before the item tooltip, so a hovered slot's tooltip renders on
        // top.
        renderGaugeTooltip(graphics, mouseX, mouseY);
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    private void renderGaugeTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        for (Gauge gauge : gauges) {
            // isHovering takes screen-relative coordinates, matching the gauge record.
            if (!isHovering(gauge.x(), gauge.y(), gauge.width(), gauge.height(), mouseX, mouseY)) {
                continue;
            }
            int amount = this.menu.getData().value(gauge.amountIndex());
            int capacity = this.menu.getData().value(gauge.capacityIndex());
            Component line = gauge.fluidIndex() < 0
                    ? Component.translatable(gauge.tooltipKey(), amount, capacity)
                    : Component.translatable(gauge.tooltipKey(), fluidName(gauge), amount, capacity);
            graphics.renderTooltip(this.font, line, mouseX, mouseY);
            // Only the first hovered gauge shows a tooltip.
            return;
        }
    }

    private Component fluidName(Gauge gauge) {
        Fluid fluid = BuiltInRegistries.FLUID.byId(this.menu.getData().value(gauge.fluidIndex()));
        if (fluid == Fluids.EMPTY) {
            return Component.translatable("tooltip.aerial.empty");
        }
        return Component.translatable(fluid.getFluidType().getDescriptionId());
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // The false flag draws labels without a shadow on the dark panel.
        graphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, LABEL_COLOR, false);
        graphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, LABEL_COLOR, false);
    }
}
