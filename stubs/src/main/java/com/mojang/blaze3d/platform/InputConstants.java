// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants: keyboard and mouse keys, one shared Key per (type, code).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public enum Type {
        KEYSYM;

        // One Key per code, so a mapping and the keyboard handler meet on the same instance as in the game.
        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int keyCode) {
            synchronized (keys) {
                return keys.computeIfAbsent(keyCode, code -> new Key());
            }
        }
    }

    /**
     * Holds no type, code or name here, unlike Minecraft's Key.
     */
    public static final class Key {
        private Key() {
        }
    }
}
