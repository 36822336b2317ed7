// Plain stand-in for Minecraft's NbtOps (net.minecraft.nbt.NbtOps).
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Reads and writes NBT tags for codecs. */
public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    /**
     * Minecraft's NbtOps always builds a DoubleTag here and leaves the other number types to
     * separate create methods. This stub picks the tag by the boxed type, so a Byte becomes a
     * ByteTag and an Integer becomes an IntTag.
     */
    @Override
    public Tag createNumeric(Number value) {
        if (value instanceof Byte b) {
            return ByteTag.valueOf(b);
        }
        if (value instanceof Short s) {
            return ShortTag.valueOf(s);
        }
        if (value instanceof Integer i) {
            return IntTag.valueOf(i);
        }
        if (value instanceof Long l) {
            return LongTag.valueOf(l);
        }
        if (value instanceof Float f) {
            return FloatTag.valueOf(f);
        }
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createList(Stream<Tag> values) {
        List<Tag> tags = values.toList();
        ListTag list = new ListTag();
        // Minecraft's NbtOps turns a list that holds only bytes, ints or longs into the matching
        // array tag. This stub always builds a ListTag.
        boolean sameType = tags.stream().map(Tag::getId).distinct().count() <= 1;
        for (Tag tag : tags) {
            if (sameType) {
                list.add(tag);
            } else {
                // Mixed element types are wrapped in compounds with an empty key, as lists hold one type.
                CompoundTag wrapper = tag instanceof CompoundTag compound ? compound.copy() : new CompoundTag();
                if (!(tag instanceof CompoundTag)) {
                    wrapper.put("", tag);
                }
                list.add(wrapper);
            }
        }
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> values) {
        CompoundTag tag = new CompoundTag();
        values.forEach((key, value) -> {
            if (value != EndTag.INSTANCE) {
                tag.put(key, value);
            }
        });
        return tag;
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag string ? DataResult.success(string.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag numeric ? DataResult.success(numeric.getAsNumber())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag numeric ? DataResult.success(numeric.getAsByte() != 0)
                : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            List<Tag> out = new ArrayList<>();
            for (Tag tag : list) {
                if (tag instanceof CompoundTag compound && compound.size() == 1 && compound.contains("")) {
                    out.add(compound.get(""));
                } else {
                    out.add(tag);
                }
            }
            return DataResult.success(out.stream());
        }
        if (input instanceof ByteArrayTag array) {
            List<Tag> out = new ArrayList<>();
            for (byte b : array.getAsArray()) {
                out.add(ByteTag.valueOf(b));
            }
            return DataResult.success(out.stream());
        }
        if (input instanceof IntArrayTag array) {
            List<Tag> out = new ArrayList<>();
            for (int i : array.getAsArray()) {
                out.add(IntTag.valueOf(i));
            }
            return DataResult.success(out.stream());
        }
        if (input instanceof LongArrayTag array) {
            List<Tag> out = new ArrayList<>();
            for (long l : array.getAsArray()) {
                out.add(LongTag.valueOf(l));
            }
            return DataResult.success(out.stream());
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMapEntries(Tag input) {
        if (input instanceof CompoundTag compound) {
            Map<String, Tag> map = new LinkedHashMap<>();
            for (String key : compound.getAllKeys()) {
                map.put(key, compound.get(key));
            }
            return DataResult.success(map);
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
