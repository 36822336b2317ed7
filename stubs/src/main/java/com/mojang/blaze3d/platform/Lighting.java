// Plain stand-in for Mojang's Lighting (com.mojang.blaze3d.platform.Lighting).
package com.mojang.blaze3d.platform;

/** Lighting setup for rendering; does nothing here. */
public final class Lighting {
    private Lighting() {
    }

    public static void setupFor3DItems() {
    }

    public static void setupForEntityInInventory() {
    }

    public static void setupForFlatItems() {
    }

    public static void setupLevel() {
    }
}
