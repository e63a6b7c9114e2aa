// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: records each fill, outline, string and tooltip in order.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    private final List<Op> ops = new ArrayList<>();

    /** Stand-in constructor: the game reads the size from the window. */
    public GuiGraphics(int guiWidth, int guiHeight) {
        // The width is dropped; the game also offers guiWidth().
        this.guiHeight = guiHeight;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public PoseStack pose() {
        return pose;
    }

    /** Stand-in: everything drawn so far, at screen positions. */
    public List<Op> ops() {
        return ops;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        int[] from = onScreen(minX, minY);
        int[] to = onScreen(maxX, maxY);
        // The game sorts the corners, so a box given either way round covers the same pixels.
        ops.add(new Fill(Math.min(from[0], to[0]), Math.min(from[1], to[1]),
                Math.max(from[0], to[0]), Math.max(from[1], to[1]), color));
    }

    /** The game draws four one-pixel fills; kept here as one entry. */
    public void renderOutline(int x, int y, int width, int height, int color) {
        int[] from = onScreen(x, y);
        int[] to = onScreen(x + width, y + height);
        ops.add(new Outline(from[0], from[1], to[0] - from[0], to[1] - from[1], color));
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        int[] at = onScreen(x, y);
        ops.add(new Text(text.getString(), at[0], at[1], color, text));
        // As in the game: the x after the text, un-posed; the shadow adds a pixel.
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        tooltip(text.getString(), mouseX, mouseY);
    }

    /** The stand-in records the item's name, the tooltip's first line. */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        tooltip(stack.getHoverName().getString(), mouseX, mouseY);
    }

    private void tooltip(String text, int mouseX, int mouseY) {
        int[] at = onScreen(mouseX, mouseY);
        // The game shifts the box off the mouse and keeps it on screen; this records the mouse
        // point.
        ops.add(new Tooltip(text, at[0], at[1]));
    }

    private int[] onScreen(int x, int y) {
        Vector3f point = pose.last().pose().transformPosition(x, y, 0.0F, new Vector3f());
        return new int[] {Math.round(point.x), Math.round(point.y)};
    }

    public sealed interface Op permits Fill, Outline, Text, Tooltip {
    }

    public record Fill(int minX, int minY, int maxX, int maxY, int color) implements Op {
    }

    public record Outline(int x, int y, int width, int height, int color) implements Op {
    }

    public record Text(String text, int x, int y, int color, Component component) implements Op {
    }

    public record Tooltip(String text, int x, int y) implements Op {
    }
}
