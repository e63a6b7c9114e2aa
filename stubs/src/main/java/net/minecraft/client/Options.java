// Stand-in for Minecraft's net.minecraft.client.Options: the movement key mappings, the mapping list and the hide-GUI (F1) flag.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
    private static final String MOVEMENT = "key.categories.movement";

    /**
     * Only the game's four movement mappings exist here.
     */
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_W, MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_A, MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_S, MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_D, MOVEMENT);
    public boolean hideGui;
    // RegisterKeyMappingsEvent appends the mods' mappings.
    public KeyMapping[] keyMappings = {keyUp, keyLeft, keyDown, keyRight};
}
