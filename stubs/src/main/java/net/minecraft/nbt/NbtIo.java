// Plain stand-in for Minecraft's NbtIo (net.minecraft.nbt.NbtIo).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The binary NBT format: a type byte, a name for the root, then the payload. */
public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        writeUnnamedTag(tag, output);
    }

    public static CompoundTag read(DataInput input) throws IOException {
        Tag tag = readUnnamedTag(input);
        if (tag instanceof CompoundTag compound) {
            return compound;
        }
        throw new IOException("Root tag must be a named compound tag");
    }

    public static void writeUnnamedTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            output.writeUTF("");
            writePayload(tag, output);
        }
    }

    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            writePayload(tag, output);
        }
    }

    public static Tag readUnnamedTag(DataInput input) throws IOException {
        byte type = input.readByte();
        if (type == Tag.TAG_END) {
            return EndTag.INSTANCE;
        }
        input.readUTF();
        return readPayload(type, input, 0);
    }

    public static Tag readAnyTag(DataInput input) throws IOException {
        byte type = input.readByte();
        return type == Tag.TAG_END ? EndTag.INSTANCE : readPayload(type, input, 0);
    }

    private static void writePayload(Tag tag, DataOutput output) throws IOException {
        switch (tag) {
            case ByteTag t -> output.writeByte(t.getAsByte());
            case ShortTag t -> output.writeShort(t.getAsShort());
            case IntTag t -> output.writeInt(t.getAsInt());
            case LongTag t -> output.writeLong(t.getAsLong());
            case FloatTag t -> output.writeFloat(t.getAsFloat());
            case DoubleTag t -> output.writeDouble(t.getAsDouble());
            case StringTag t -> output.writeUTF(t.getAsString());
            case ByteArrayTag t -> {
                output.writeInt(t.size());
                output.write(t.getAsArray());
            }
            case IntArrayTag t -> {
                output.writeInt(t.size());
                for (int value : t.getAsArray()) {
                    output.writeInt(value);
                }
            }
            case LongArrayTag t -> {
                output.writeInt(t.size());
                for (long value : t.getAsArray()) {
                    output.writeLong(value);
                }
            }
            case ListTag t -> {
                output.writeByte(t.isEmpty() ? Tag.TAG_END : t.getElementType());
                output.writeInt(t.size());
                for (Tag element : t) {
                    writePayload(element, output);
                }
            }
            case CompoundTag t -> {
                for (String key : t.getAllKeys()) {
                    Tag value = t.get(key);
                    output.writeByte(value.getId());
                    output.writeUTF(key);
                    writePayload(value, output);
                }
                output.writeByte(Tag.TAG_END);
            }
            default -> throw new IOException("Unknown tag " + tag);
        }
    }

    private static Tag readPayload(byte type, DataInput input, int depth) throws IOException {
        if (depth > Tag.MAX_DEPTH) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > " + Tag.MAX_DEPTH);
        }
        switch (type) {
            case Tag.TAG_END:
                return EndTag.INSTANCE;
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(input.readByte());
            case Tag.TAG_SHORT:
                return ShortTag.valueOf(input.readShort());
            case Tag.TAG_INT:
                return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG:
                return LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] bytes = new byte[input.readInt()];
                input.readFully(bytes);
                return new ByteArrayTag(bytes);
            }
            case Tag.TAG_STRING:
                return StringTag.valueOf(input.readUTF());
            case Tag.TAG_LIST: {
                byte elementType = input.readByte();
                // Minecraft rejects a list whose element type is the end tag while its size is
                // above zero; this stub has no such check. It reads that many end tags and keeps
                // them in a list whose type stays the end type.
                int size = input.readInt();
                List<Tag> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType, input, depth + 1));
                }
                return new ListTag(list, size == 0 ? Tag.TAG_END : elementType);
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                byte valueType;
                while ((valueType = input.readByte()) != Tag.TAG_END) {
                    String key = input.readUTF();
                    compound.put(key, readPayload(valueType, input, depth + 1));
                }
                return compound;
            }
            case Tag.TAG_INT_ARRAY: {
                int[] ints = new int[input.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = input.readInt();
                }
                return new IntArrayTag(ints);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] longs = new long[input.readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = input.readLong();
                }
                return new LongArrayTag(longs);
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
