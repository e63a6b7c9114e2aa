// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key binding that is held and queues clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyMapping {
    // NeoForge lets several mappings share one key.
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

    private boolean isDown;
    private int clickCount;

    /**
     * Name and category are dropped; the game keeps both.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        // As in the game, a mapping is live from the moment it exists.
        synchronized (MAP) {
            MAP.computeIfAbsent(type.getOrCreate(keyCode), k -> new ArrayList<>()).add(this);
        }
    }

    public static void click(InputConstants.Key key) {
        List<KeyMapping> bound;
        synchronized (MAP) {
            bound = new ArrayList<>(MAP.getOrDefault(key, List.of()));
        }
        for (KeyMapping mapping : bound) {
            mapping.clickCount++;
        }
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean value) {
        this.isDown = value;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
