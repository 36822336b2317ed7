// Plain stand-in for Minecraft's Packet (net.minecraft.network.protocol.Packet).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A game packet; no connection exists here, so packets are only built and recorded. */
public interface Packet<T extends PacketListener> {
    default void handle(T listener) {
    }
}
