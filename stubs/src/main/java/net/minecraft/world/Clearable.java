// Plain stand-in for Minecraft's Clearable (net.minecraft.world.Clearable).
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
