// Plain stand-in for Minecraft's ByteBufCodecs (net.minecraft.network.codec.ByteBufCodecs).
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntFunction;

/** Stream codecs of the basic types. */
public interface ByteBufCodecs {
    int MAX_INITIAL_COLLECTION_SIZE = 65536;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buf, v) -> buf.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((buf, v) -> buf.writeShort(v), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> UNSIGNED_SHORT = StreamCodec.of((buf, v) -> buf.writeShort(v), ByteBuf::readUnsignedShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarLong::write, VarLong::read);
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of(
            (buf, bytes) -> {
                VarInt.write(buf, bytes.length);
                buf.writeBytes(bytes);
            },
            buf -> {
                // The array is allocated at the full VarInt length before anything is read,
                // whereas Minecraft first rejects a length larger than the bytes left in the
                // buffer.
                byte[] bytes = new byte[VarInt.read(buf)];
                buf.readBytes(bytes);
                return bytes;
            });
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(FriendlyByteBuf.MAX_STRING_LENGTH);
    StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, FriendlyByteBuf::readNbt);
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = TAG.map(
            tag -> {
                if (tag instanceof CompoundTag compound) {
                    return compound;
                }
                throw new IllegalArgumentException("Not a compound tag: " + tag);
            },
            compound -> compound);
    StreamCodec<ByteBuf, Optional<CompoundTag>> OPTIONAL_COMPOUND_TAG = TAG.map(
            tag -> tag instanceof CompoundTag compound ? Optional.of(compound) : Optional.empty(),
            optional -> optional.isPresent() ? optional.get() : EndTag.INSTANCE);

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buf, text) -> Utf8String.write(buf, text, maxLength), buf -> Utf8String.read(buf, maxLength));
    }

    static StreamCodec<ByteBuf, byte[]> byteArray(int maxSize) {
        return StreamCodec.of(
                (buf, bytes) -> {
                    if (bytes.length > maxSize) {
                        throw new IllegalArgumentException("ByteArray with size " + bytes.length + " is bigger than allowed " + maxSize);
                    }
                    BYTE_ARRAY.encode(buf, bytes);
                },
                buf -> {
                    // The whole array is read before its size is checked, and the failure is an
                    // IllegalArgumentException, whereas Minecraft checks the length first and
                    // throws a DecoderException.
                    byte[] bytes = BYTE_ARRAY.decode(buf);
                    if (bytes.length > maxSize) {
                        throw new IllegalArgumentException("ByteArray with size " + bytes.length + " is bigger than allowed " + maxSize);
                    }
                    return bytes;
                });
    }

    /** A stream codec that writes the value as NBT through a codec. */
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return TAG.map(
                tag -> codec.parse(NbtOps.INSTANCE, tag).getOrThrow(message -> new IllegalArgumentException("Failed to decode: " + message)),
                value -> codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(message -> new IllegalArgumentException("Failed to encode: " + message + " " + value)));
    }

    static <T> StreamCodec<ByteBuf, T> fromCodecTrusted(Codec<T> codec) {
        // This stub treats the trusted codec the same as fromCodec, whereas in Minecraft the
        // trusted variant reads NBT without fromCodec's size limit.
        return fromCodec(codec);
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of(
                (buf, value) -> {
                    buf.writeBoolean(value.isPresent());
                    value.ifPresent(v -> codec.encode(buf, v));
                },
                buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
            IntFunction<C> factory, StreamCodec<? super B, V> codec) {
        return collection(factory, codec, Integer.MAX_VALUE);
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
            IntFunction<C> factory, StreamCodec<? super B, V> codec, int maxSize) {
        return StreamCodec.of(
                (buf, values) -> {
                    if (values.size() > maxSize) {
                        throw new IllegalArgumentException(values.size() + " elements exceeded max size of: " + maxSize);
                    }
                    VarInt.write(buf, values.size());
                    for (V value : values) {
                        codec.encode(buf, value);
                    }
                },
                buf -> {
                    int size = VarInt.read(buf);
                    // Minecraft throws a DecoderException here, and an EncoderException in the
                    // encode check above, rather than an IllegalArgumentException.
                    if (size > maxSize) {
                        throw new IllegalArgumentException(size + " elements exceeded max size of: " + maxSize);
                    }
                    C values = factory.apply(Math.min(size, MAX_INITIAL_COLLECTION_SIZE));
                    for (int i = 0; i < size; i++) {
                        values.add(codec.decode(buf));
                    }
                    return values;
                });
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec.CodecOperation<B, V, C> collection(IntFunction<C> factory) {
        return codec -> collection(factory, codec);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> collection(ArrayList::new, codec);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return codec -> collection(ArrayList::new, codec, maxSize);
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of(
                (buf, map) -> {
                    VarInt.write(buf, map.size());
                    map.forEach((key, value) -> {
                        keyCodec.encode(buf, key);
                        valueCodec.encode(buf, value);
                    });
                },
                buf -> {
                    int size = VarInt.read(buf);
                    M map = factory.apply(Math.min(size, MAX_INITIAL_COLLECTION_SIZE));
                    for (int i = 0; i < size; i++) {
                        K key = keyCodec.decode(buf);
                        map.put(key, valueCodec.decode(buf));
                    }
                    return map;
                });
    }

    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, java.util.function.ToIntFunction<T> toId) {
        return StreamCodec.of((buf, value) -> VarInt.write(buf, toId.applyAsInt(value)), buf -> byId.apply(VarInt.read(buf)));
    }
}
