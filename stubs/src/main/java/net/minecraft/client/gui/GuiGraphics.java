// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: records each fill, outline, string and tooltip in order.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class GuiGraphics {
    private final int guiWidth;
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    private final List<Op> ops = new ArrayList<>();

    /** Stand-in constructor: the game's takes the client and a buffer source, and reads the size from the window. */
    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public PoseStack pose() {
        return pose;
    }

    /** Stand-in: everything drawn so far, in draw order, at screen positions (after the pose). */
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

    /** A one-pixel frame just inside the box; the game draws it as four fills, kept here as one entry. */
    public void renderOutline(int x, int y, int width, int height, int color) {
        int[] from = onScreen(x, y);
        int[] to = onScreen(x + width, y + height);
        ops.add(new Outline(from[0], from[1], to[0] - from[0], to[1] - from[1], color));
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        return record(text, font.width(text), x, y, color, dropShadow, null);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return record(text.getString(), font.width(text), x, y, color, dropShadow, text);
    }

    private int record(String text, int width, int x, int y, int color, boolean dropShadow, @Nullable Component component) {
        int[] at = onScreen(x, y);
        ops.add(new Text(text, at[0], at[1], color, component));
        // As in the game: the x after the text, in the caller's (un-posed) coordinates; the shadow adds a pixel.
        return x + width + (dropShadow ? 1 : 0);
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
        ops.add(new Tooltip(text, at[0], at[1]));
    }

    // Where a GUI point lands on screen under the current pose (screens translate it to draw relative to a panel).
    private int[] onScreen(int x, int y) {
        Vector3f point = pose.last().pose().transformPosition(x, y, 0.0F, new Vector3f());
        return new int[] {Math.round(point.x), Math.round(point.y)};
    }

    /** Stand-in: one recorded draw call. */
    public sealed interface Op permits Fill, Outline, Text, Tooltip {
    }

    public record Fill(int minX, int minY, int maxX, int maxY, int color) implements Op {
    }

    public record Outline(int x, int y, int width, int height, int color) implements Op {
    }

    /** A string; component is the drawn Component, or null when a plain String was drawn. */
    public record Text(String text, int x, int y, int color, @Nullable Component component) implements Op {
    }

    public record Tooltip(String text, int x, int y) implements Op {
    }
}
