// Plain stand-in for Minecraft's PacketListener (net.minecraft.network.PacketListener).
package net.minecraft.network;

public interface PacketListener {
}
