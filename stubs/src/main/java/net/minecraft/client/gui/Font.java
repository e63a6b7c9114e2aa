// Stand-in for Minecraft's net.minecraft.client.gui.Font: text metrics of a fixed-width font, 6 px a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    private static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        // Glyph widths vary in the game.
        return text.length() * CHAR_WIDTH;
    }

    // The game's overload takes FormattedText, which the stand-in lacks.
    public int width(Component text) {
        return width(text.getString());
    }
}
