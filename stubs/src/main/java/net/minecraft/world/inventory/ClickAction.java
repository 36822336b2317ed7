// Plain stand-in for Minecraft's ClickAction (net.minecraft.world.inventory.ClickAction).
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY,
    SECONDARY
}
