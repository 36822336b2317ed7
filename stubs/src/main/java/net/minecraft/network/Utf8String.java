// Plain stand-in for Minecraft's Utf8String (net.minecraft.network.Utf8String).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** Strings as a VarInt byte length followed by UTF-8 bytes. */
public final class Utf8String {
    private Utf8String() {
    }

    public static String read(ByteBuf buf, int maxLength) {
        int length = VarInt.read(buf);
        int maxBytes = maxLength * 3;
        if (length > maxBytes) {
            // Bad lengths throw IllegalArgumentException here, as do oversized strings in write,
            // where Minecraft throws netty's DecoderException on read and EncoderException on
            // write.
            throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        }
        if (length < 0) {
            throw new IllegalArgumentException("The received encoded string buffer length is less than zero! Weird string!");
        }
        if (length > buf.readableBytes()) {
            throw new IllegalArgumentException("Not enough bytes in buffer, expected " + length + ", but got " + buf.readableBytes());
        }
        String text = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.readerIndex(buf.readerIndex() + length);
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    public static void write(ByteBuf buf, CharSequence text, int maxLength) {
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        }
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}
