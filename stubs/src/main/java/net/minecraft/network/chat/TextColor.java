// Stand-in for Minecraft's net.minecraft.network.chat.TextColor: an RGB text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public record TextColor(int value) {
    @Nullable
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        return formatting.isColor() ? new TextColor(formatting.getColor()) : null;
    }
}
