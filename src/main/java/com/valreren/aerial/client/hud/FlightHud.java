/*
 * Draws a flight panel as a GUI layer while the local player rides an aircraft. Its height comes
 * from the row count: six rows for helicopters, which add vertical speed, and five otherwise. Each
 * drawRow call paints one label and value line and returns the y of the next line, so rows stack
 * in the order of the calls.
 */
package com.valreren.aerial.client.hud;

import com.valreren.aerial.entity.aircraft.AbstractAircraft;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/** Small flight panel in the bottom-left corner, shown only while riding an aircraft. */
public class FlightHud implements LayeredDraw.Layer {

    private static final int MARGIN = 6;
    private static final int LINE_HEIGHT = 10;
    private static final int PANEL_WIDTH = 96;
    /**
     * Colours are ARGB; the 0x80 alpha makes the background about half transparent.
     */
    private static final int BACKGROUND = 0x80101418;
    private static final int BORDER = 0xA03C444C;
    private static final int LABEL_COLOR = 0xFFB9C2CC;
    private static final int VALUE_COLOR = 0xFFE8EEF4;
    private static final int WARNING_COLOR = 0xFFE05B4A;

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // The pattern binding also supplies the aircraft variable; when the GUI is hidden or there
        // is no player or aircraft, nothing is drawn.
        if (mc.player == null || mc.options.hideGui
                || !(mc.player.getVehicle() instanceof AbstractAircraft aircraft)) {
            return;
        }

        boolean helicopter = aircraft.spec().isHelicopter();
        int rows = helicopter ? 6 : 5;
        // Five rows give 5 * 10 + 8 = 58 px; six rows give 68 px.
        int panelHeight = rows * LINE_HEIGHT + 8;
        int x = MARGIN;
        // The panel sits at the bottom-left corner; on a GUI 240 px high a five-row panel starts
        // at y = 240 - 58 - 6 = 176.
        int y = graphics.guiHeight() - panelHeight - MARGIN;

        graphics.fill(x, y, x + PANEL_WIDTH, y + panelHeight, BACKGROUND);
        graphics.renderOutline(x, y, PANEL_WIDTH, panelHeight, BORDER);

        int rowY = y + 5;
        rowY = drawRow(graphics, x, rowY, "hud.aerial.seat", seatRole(aircraft, mc.player), LABEL_COLOR);
        rowY = drawRow(graphics, x, rowY, "hud.aerial.speed",
                Component.literal(Math.round(aircraft.getSpeedKmh()) + " km/h"), VALUE_COLOR);
        rowY = drawRow(graphics, x, rowY, "hud.aerial.altitude",
                Component.literal("Y=" + Mth.floor(aircraft.getY())), VALUE_COLOR);

        // The fraction is rounded before the threshold test: 0.104 becomes 10 and is drawn in the
        // warning colour, 0.106 becomes 11 and is not.
        int fuelPercent = Math.round(aircraft.getFuelFraction() * 100);
        rowY = drawRow(graphics, x, rowY, "hud.aerial.fuel",
                Component.literal(fuelPercent + "%"),
                fuelPercent <= 10 ? WARNING_COLOR : VALUE_COLOR);

        if (helicopter) {
            double climb = aircraft.getVerticalSpeed();
            rowY = drawRow(graphics, x, rowY, "hud.aerial.vertical_speed",
                    Component.literal(String.format("%+.1f m/s", climb)), VALUE_COLOR);
        }

        Component engine = aircraft.isEngineOn()
                ? Component.translatable("hud.aerial.engine_on").withStyle(ChatFormatting.GREEN)
                : Component.translatable("hud.aerial.engine_off").withStyle(ChatFormatting.RED);
        // A throttle of 0.75 gives "75% " with the coloured ON/OFF text after it; the trailing
        // space separates the two.
        Component throttle = Component.literal(Math.round(aircraft.getThrottle() * 100) + "% ").append(engine);
        // This is the last row, so the returned y is not used.
        drawRow(graphics, x, rowY, "hud.aerial.throttle", throttle, VALUE_COLOR);
    }

    private static Component seatRole(AbstractAircraft aircraft, Player player) {
        int seat = aircraft.seatIndexOf(player);
        // Seat 0 is tested first, so it is labelled pilot even if copilotSeat() also returned 0.
        if (seat == 0) {
            return Component.translatable("hud.aerial.role_pilot").withStyle(ChatFormatting.GREEN);
        }
        if (seat == aircraft.spec().copilotSeat()) {
            return Component.translatable("hud.aerial.role_copilot");
        }
        return Component.translatable("hud.aerial.role_passenger");
    }

    private int drawRow(GuiGraphics graphics, int x, int y, String labelKey, Component value, int valueColor) {
        Minecraft mc = Minecraft.getInstance();
        // Labels start 4 px inside the left edge, and values end 4 px inside the right edge: a
        // value 30 px wide starts at x + 96 - 4 - 30 = x + 62.
        graphics.drawString(mc.font, Component.translatable(labelKey), x + 4, y, LABEL_COLOR, false);
        int valueWidth = mc.font.width(value);
        graphics.drawString(mc.font, value, x + PANEL_WIDTH - 4 - valueWidth, y, valueColor, false);
        return y + LINE_HEIGHT;
    }
}
