// Plain stand-in for Mojang's InputConstants (com.mojang.blaze3d.platform.InputConstants).
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;


/** Key codes and key lookups; there is no input device here, so a key is held down only once pressed through pressed(). */
public final class InputConstants {
    public static final int KEY_ESCAPE = GLFW.GLFW_KEY_ESCAPE;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {
    }

    /** The keyboard keys physically held down (a test presses them here). */
    private static final java.util.Set<Integer> HELD = new java.util.HashSet<>();

    public static void pressed(int key, boolean down) {
        if (down) {
            HELD.add(key);
        } else {
            HELD.remove(key);
        }
    }

    public static boolean isKeyDown(long window, int key) {
        return HELD.contains(key);
    }

    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    public enum Type {
        KEYSYM("key.keyboard"),
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private final String defaultPrefix;

        Type(String defaultPrefix) {
            this.defaultPrefix = defaultPrefix;
        }

        /**
         * Makes a new Key named prefix plus number on each call. The game caches one Key per
         * value, names -1 "key.keyboard.unknown" and counts mouse buttons from 1, so MOUSE 3 is
         * "key.mouse.4" there but "key.mouse.3" here.
         */
        public Key getOrCreate(int value) {
            return new Key(defaultPrefix + "." + value, this, value);
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        public Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key other && other.type == type && other.value == value;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + value;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
