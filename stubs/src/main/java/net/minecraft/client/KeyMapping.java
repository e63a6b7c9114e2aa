// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key binding that is held and queues clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyMapping {
    // Key -> every mapping bound to it; NeoForge's lookup lets several mappings share one key.
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        // As in the game, a mapping is live for the keyboard handler from the moment it exists.
        synchronized (MAP) {
            MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
        }
    }

    /** A key press: one more queued click on each mapping bound to the key. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : boundTo(key)) {
            mapping.clickCount++;
        }
    }

    /** A key going down or up: holds or releases each mapping bound to the key. */
    public static void set(InputConstants.Key key, boolean held) {
        for (KeyMapping mapping : boundTo(key)) {
            mapping.setDown(held);
        }
    }

    private static List<KeyMapping> boundTo(InputConstants.Key key) {
        synchronized (MAP) {
            return new ArrayList<>(MAP.getOrDefault(key, List.of()));
        }
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean value) {
        this.isDown = value;
    }

    /** True, and one click fewer, while clicks are queued; lets a tick handle each press exactly once. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
