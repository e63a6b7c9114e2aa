// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants: keyboard and mouse keys, one shared Key per (type, code).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InputConstants {
    /** The key of an unbound mapping (GLFW's "unknown" key code). */
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE;

        // One Key per code, so a mapping and the keyboard handler meet on the same instance as in the game.
        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int keyCode) {
            synchronized (keys) {
                return keys.computeIfAbsent(keyCode, code -> new Key(this, code));
            }
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key key && type == key.type && value == key.value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, value);
        }
    }
}
