// Plain stand-in for Minecraft's StreamMemberEncoder (net.minecraft.network.codec.StreamMemberEncoder).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buf);
}
