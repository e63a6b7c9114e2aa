// Stand-in for Minecraft's net.minecraft.client.gui.LayeredDraw: HUD layers drawn bottom to top.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
    }
}
