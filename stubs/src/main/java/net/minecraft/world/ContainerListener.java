// Plain stand-in for Minecraft's ContainerListener (net.minecraft.world.ContainerListener).
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
