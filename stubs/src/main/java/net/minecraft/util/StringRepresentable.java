// Plain stand-in for Minecraft's StringRepresentable (net.minecraft.util.StringRepresentable).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Function;
import java.util.function.Supplier;

/** Something with a serialized name (enum constants written by name). */
public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get(), name -> name);
    }

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnumWithMapping(Supplier<E[]> values,
                                                                                     Function<String, String> keyMapper) {
        return new EnumCodec<>(values.get(), keyMapper);
    }

    static <E extends StringRepresentable> Codec<E> fromValues(Supplier<E[]> values) {
        E[] all = values.get();
        return Codec.STRING.comapFlatMap(name -> {
            for (E value : all) {
                if (value.getSerializedName().equals(name)) {
                    return DataResult.success(value);
                }
            }
            return DataResult.error(() -> "Unknown element name: " + name);
        }, StringRepresentable::getSerializedName);
    }

    /** A codec of an enum by serialized name. */
    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;
        private final Function<String, String> keyMapper;
        private final Codec<E> codec;

        public EnumCodec(E[] values, Function<String, String> keyMapper) {
            this.values = values;
            this.keyMapper = keyMapper;
            // Only names are read and written, while Minecraft's enum codecs also use the ordinal
            // when the ops are compressed; fromValues behaves the same way here.
            this.codec = Codec.STRING.comapFlatMap(name -> {
                E value = byName(name);
                return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown element name: " + name);
            }, value -> keyMapper.apply(value.getSerializedName()));
        }

        public E byName(String name) {
            if (name == null) {
                return null;
            }
            for (E value : values) {
                if (keyMapper.apply(value.getSerializedName()).equals(name)) {
                    return value;
                }
            }
            return null;
        }

        public E byName(String name, E defaultValue) {
            E value = byName(name);
            return value != null ? value : defaultValue;
        }

        @Override
        public <T> DataResult<T> encode(E input, com.mojang.serialization.DynamicOps<T> ops, T prefix) {
            return codec.encode(input, ops, prefix);
        }

        @Override
        public <T> DataResult<com.mojang.datafixers.util.Pair<E, T>> decode(com.mojang.serialization.DynamicOps<T> ops, T input) {
            return codec.decode(ops, input);
        }
    }
}
