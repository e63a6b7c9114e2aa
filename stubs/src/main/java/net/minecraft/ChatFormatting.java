// Stand-in for Minecraft's net.minecraft.ChatFormatting: the legacy text colours the mod uses.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public enum ChatFormatting {
    /**
     * Only three of the game's formats exist here.
     */
    GRAY(0xAAAAAA),
    GREEN(0x55FF55),
    RED(0xFF5555);

    private final Integer color;

    ChatFormatting(int color) {
        this.color = color;
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    public boolean isColor() {
        return color != null;
    }
}
