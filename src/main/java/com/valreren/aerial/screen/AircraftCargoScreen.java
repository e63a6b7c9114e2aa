/*
 * Draws the aircraft cargo menu without any texture: a flat panel with a dark outline and a light
 * top line, then a dark-framed square behind every slot the menu holds, which covers the cargo
 * grid and the player's inventory alike. The height is taken from the menu's row count when the
 * screen is built, so the panel grows with the cargo size, and tooltips are drawn after the normal
 * render pass.
 */
package com.valreren.aerial.screen;

import com.valreren.aerial.menu.AircraftCargoMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** The cargo hold GUI, in the machine screens' look, as tall as the aircraft's cargo rows. */
public class AircraftCargoScreen extends AbstractContainerScreen<AircraftCargoMenu> {

    public AircraftCargoScreen(AircraftCargoMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Like a chest: 114 pixels of frame and player inventory, plus 18 per cargo row.
        this.imageHeight = 114 + menu.getRows() * 18;
        // The inventory label sits 94 pixels above the bottom; three cargo rows give a height of
        // 168 and a label y of 74, just above the player inventory that the menu puts at 85.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;
        graphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, AbstractMachineScreen.PANEL);
        graphics.renderOutline(x, y, this.imageWidth, this.imageHeight, AbstractMachineScreen.PANEL_DARK);
        graphics.fill(x + 1, y + 1, x + this.imageWidth - 1, y + 2, AbstractMachineScreen.PANEL_LIGHT);
        for (Slot slot : this.menu.slots) {
            // Each box starts one pixel up and left of the slot and spans 18 pixels, framing the
            // 16-pixel item area.
            graphics.fill(x + slot.x - 1, y + slot.y - 1, x + slot.x + 17, y + slot.y + 17, AbstractMachineScreen.SLOT_BACKGROUND);
            graphics.renderOutline(x + slot.x - 1, y + slot.y - 1, 18, 18, AbstractMachineScreen.PANEL_DARK);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Tooltips come after super.render so that they are drawn over the slots and items.
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // The false argument turns off the text shadow.
        graphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, AbstractMachineScreen.LABEL_COLOR, false);
        graphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY,
                AbstractMachineScreen.LABEL_COLOR, false);
    }
}
