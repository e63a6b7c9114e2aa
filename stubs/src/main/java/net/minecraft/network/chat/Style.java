// Stand-in for Minecraft's net.minecraft.network.chat.Style: the colour a piece of text is drawn in.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public final class Style {
    public static final Style EMPTY = new Style(null);

    @Nullable
    private final TextColor color;

    private Style(@Nullable TextColor color) {
        this.color = color;
    }

    @Nullable
    public TextColor getColor() {
        return color;
    }

    public Style applyFormat(ChatFormatting formatting) {
        // Non-colour formats are ignored here; the game applies bold, italic, reset.
        return formatting.isColor() ? new Style(TextColor.fromLegacyFormat(formatting)) : this;
    }

    @Override
    public String toString() {
        return "Style{color=" + color + "}";
    }
}
