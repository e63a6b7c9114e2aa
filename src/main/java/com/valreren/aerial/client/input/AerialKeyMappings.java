/*
 * Defines seven keybinds under one category, each with the translation key "key.aerial." plus its
 * name. The static fields are built when the class loads; register must be passed the key-mapping
 * registration event, and the same instances are then polled by the control handler.
 */
package com.valreren.aerial.client.input;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

/** Keybinds polled while an aircraft is ridden; defaults are the arrow keys plus X, G and C. */
public final class AerialKeyMappings {

    private static final String CATEGORY = "key.categories.aerial";

    /**
     * These same instances are the ones registered below and polled for input, so a rebind made in
     * the controls screen reaches the handler.
     */
    public static final KeyMapping POWER_UP = create("power_up", GLFW.GLFW_KEY_UP);
    public static final KeyMapping POWER_DOWN = create("power_down", GLFW.GLFW_KEY_DOWN);
    public static final KeyMapping RUDDER_LEFT = create("rudder_left", GLFW.GLFW_KEY_LEFT);
    public static final KeyMapping RUDDER_RIGHT = create("rudder_right", GLFW.GLFW_KEY_RIGHT);
    public static final KeyMapping BRAKE = create("brake", GLFW.GLFW_KEY_X);
    public static final KeyMapping TOGGLE_ENGINE = create("toggle_engine", GLFW.GLFW_KEY_G);
    public static final KeyMapping OPEN_CARGO = create("open_cargo", GLFW.GLFW_KEY_C);

    private AerialKeyMappings() {}

    private static KeyMapping create(String name, int defaultKey) {
        // KEYSYM tells the game that the default is a keyboard key code, here a GLFW constant.
        return new KeyMapping("key.aerial." + name, InputConstants.Type.KEYSYM, defaultKey, CATEGORY);
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(POWER_UP);
        event.register(POWER_DOWN);
        event.register(RUDDER_LEFT);
        event.register(RUDDER_RIGHT);
        event.register(BRAKE);
        event.register(TOGGLE_ENGINE);
        event.register(OPEN_CARGO);
    }
}
