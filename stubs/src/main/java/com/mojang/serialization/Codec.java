// Plain stand-in for DataFixerUpper's Codec (com.mojang.serialization.Codec).
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

/** Encodes values of A to any format a DynamicOps describes, and decodes them back. */
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <T> DataResult<A> parse(Dynamic<T> input) {
        return parse(input.getOps(), input.getValue());
    }

    // ---- building on a codec ----

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return encoder.encode(input, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input);
            }
        };
    }

    /** Encoding half of a codec. */
    interface Encoder<A> {
        <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    }

    /** Decoding half of a codec. */
    interface Decoder<A> {
        <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst())
                        .map(s -> Pair.<S, T>of(s, p.getSecond())));
            }

            @Override
            public String toString() {
                return self.toString();
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatComapMap(Function<? super A, ? extends S> to,
                                      Function<? super S, ? extends DataResult<? extends A>> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), from);
    }

    default Codec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default Codec<List<A>> listOf(int minSize, int maxSize) {
        return list(this, minSize, maxSize);
    }

    default Codec<List<A>> sizeLimitedListOf(int maxSize) {
        return list(this, 0, maxSize);
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this).xmap(
                o -> o.orElse(defaultValue),
                a -> java.util.Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default MapCodec<Optional<A>> lenientOptionalFieldOf(String name) {
        return MapCodec.lenientOptionalField(name, this);
    }

    /**
     * Writes the default value out like any other value, because the encoding side maps through
     * Optional::ofNullable; DataFixerUpper's lenientOptionalFieldOf with a default leaves the
     * field out when the value equals the default, as optionalFieldOf does here.
     */
    default MapCodec<A> lenientOptionalFieldOf(String name, A defaultValue) {
        return lenientOptionalFieldOf(name).xmap(o -> o.orElse(defaultValue), Optional::ofNullable);
    }

    default Codec<A> orElse(A value) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<A, T>> result = self.decode(ops, input);
                return result.isSuccess() ? result : DataResult.success(Pair.of(value, input));
            }
        };
    }

    /** Picks the codec of each value by a type key stored in the map under typeKey. */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new Codec<>() {
            // Ignores prefix and builds a new map holding only the type key and the fields, unlike
            // DataFixerUpper, whose dispatch codec merges the encoded map into the prefix.
            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
                A key = type.apply(input);
                MapCodec<E> fields = (MapCodec<E>) codec.apply(key);
                return self.encodeStart(ops, key).flatMap(encodedKey -> {
                    Map<String, T> map = new LinkedHashMap<>();
                    map.put(typeKey, encodedKey);
                    return fields.encodeInto(input, ops, map).map(v -> ops.createMap(map));
                });
            }

            @Override
            public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapEntries(input).flatMap(map -> {
                    T encodedKey = map.get(typeKey);
                    if (encodedKey == null) {
                        return DataResult.error(() -> "No key " + typeKey + " in " + input);
                    }
                    return self.parse(ops, encodedKey).flatMap(key -> {
                        if (key == null) {
                            return DataResult.error(() -> "Unknown " + typeKey + " " + encodedKey);
                        }
                        Map<String, T> rest = new LinkedHashMap<>(map);
                        rest.remove(typeKey);
                        MapCodec<? extends E> fields = codec.apply(key);
                        return fields.decodeFrom(ops, rest).map(e -> Pair.<E, T>of(e, input));
                    });
                });
            }
        };
    }

    /**
     * Returns this codec unchanged, since this stub has no lifecycle, while DataFixerUpper's
     * stable() returns a codec marked with a stable lifecycle.
     */
    default Codec<A> stable() {
        return this;
    }

    // ---- primitive codecs ----

    Codec<String> STRING = new PrimitiveCodec<>("String") {
        @Override
        <T> T write(DynamicOps<T> ops, String value) {
            return ops.createString(value);
        }

        @Override
        <T> DataResult<String> read(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    Codec<Boolean> BOOL = new PrimitiveCodec<>("Boolean") {
        @Override
        <T> T write(DynamicOps<T> ops, Boolean value) {
            return ops.createBoolean(value);
        }

        @Override
        <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };

    Codec<Integer> INT = new PrimitiveCodec<>("Integer") {
        @Override
        <T> T write(DynamicOps<T> ops, Integer value) {
            return ops.createInt(value);
        }

        @Override
        <T> DataResult<Integer> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<Long> LONG = new PrimitiveCodec<>("Long") {
        @Override
        <T> T write(DynamicOps<T> ops, Long value) {
            return ops.createLong(value);
        }

        @Override
        <T> DataResult<Long> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }
    };

    Codec<Float> FLOAT = new PrimitiveCodec<>("Float") {
        @Override
        <T> T write(DynamicOps<T> ops, Float value) {
            return ops.createFloat(value);
        }

        @Override
        <T> DataResult<Float> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::floatValue);
        }
    };

    Codec<Double> DOUBLE = new PrimitiveCodec<>("Double") {
        @Override
        <T> T write(DynamicOps<T> ops, Double value) {
            return ops.createDouble(value);
        }

        @Override
        <T> DataResult<Double> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::doubleValue);
        }
    };

    Codec<Byte> BYTE = new PrimitiveCodec<>("Byte") {
        @Override
        <T> T write(DynamicOps<T> ops, Byte value) {
            return ops.createByte(value);
        }

        @Override
        <T> DataResult<Byte> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::byteValue);
        }
    };

    Codec<Short> SHORT = new PrimitiveCodec<>("Short") {
        @Override
        <T> T write(DynamicOps<T> ops, Short value) {
            return ops.createShort(value);
        }

        @Override
        <T> DataResult<Short> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::shortValue);
        }
    };

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max
                ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(v -> v >= min && v <= max
                ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<Double> doubleRange(double min, double max) {
        return DOUBLE.validate(v -> v >= min && v <= max
                ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return list(element, 0, Integer.MAX_VALUE);
    }

    static <A> Codec<List<A>> list(Codec<A> element, int minSize, int maxSize) {
        return new Codec<>() {
            // Ignores prefix and returns only the new list, where DataFixerUpper's list codec
            // merges the elements into the prefix.
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = element.encodeStart(ops, a);
                    if (r.isError()) {
                        return r;
                    }
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            // Fails at the first element that does not decode and drops the others;
            // DataFixerUpper's list codec goes on and returns an error that still carries the
            // decoded elements as a partial result.
            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T t : stream.toList()) {
                        DataResult<A> r = element.parse(ops, t);
                        if (r.isError()) {
                            return DataResult.error(() -> r.error().orElseThrow().message());
                        }
                        out.add(r.getOrThrow());
                    }
                    if (out.size() < minSize || out.size() > maxSize) {
                        return DataResult.error(() -> "List size " + out.size() + " outside of range [" + minSize + ":" + maxSize + "]");
                    }
                    return DataResult.success(Pair.of(List.copyOf(out), input));
                });
            }

            @Override
            public String toString() {
                return "List[" + element + "]";
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    DataResult<String> key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                    if (key.isError()) {
                        return DataResult.error(() -> key.error().orElseThrow().message());
                    }
                    DataResult<T> value = valueCodec.encodeStart(ops, entry.getValue());
                    if (value.isError()) {
                        return value;
                    }
                    out.put(key.getOrThrow(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            // Stops at the first entry whose key or value fails, whereas DataFixerUpper's map
            // codec keeps going and returns an error with the good entries as a partial result.
            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapEntries(input).flatMap(map -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<String, T> entry : map.entrySet()) {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(entry.getKey()));
                        if (key.isError()) {
                            return DataResult.error(() -> key.error().orElseThrow().message());
                        }
                        DataResult<V> value = valueCodec.parse(ops, entry.getValue());
                        if (value.isError()) {
                            return DataResult.error(() -> value.error().orElseThrow().message());
                        }
                        out.put(key.getOrThrow(), value.getOrThrow());
                    }
                    return DataResult.success(Pair.of(out, input));
                });
            }
        };
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(f -> first.encode(f, ops, prefix), s -> second.encode(s, ops, prefix));
            }

            // When both codecs fail, only the second codec's error comes back here; DataFixerUpper
            // reports both errors in one message.
            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<Either<F, S>, T>> left = first.decode(ops, input)
                        .map(p -> Pair.of(Either.<F, S>left(p.getFirst()), p.getSecond()));
                if (left.isSuccess()) {
                    return left;
                }
                return second.decode(ops, input).map(p -> Pair.of(Either.<F, S>right(p.getFirst()), p.getSecond()));
            }
        };
    }

    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return either(primary, alternative).xmap(e -> e.map(a -> a, a -> a), Either::left);
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return MapCodec.unit(value).codec();
    }

    /**
     * Calls the supplier again on every encode and decode; DataFixerUpper's lazyInitialized calls
     * it once and reuses the codec it gave.
     */
    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> delegate) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return delegate.get().encode(input, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return delegate.get().decode(ops, input);
            }
        };
    }

    /** Base of the primitive codecs: one value written and read directly by the ops. */
    abstract class PrimitiveCodec<A> implements Codec<A> {
        private final String name;

        PrimitiveCodec(String name) {
            this.name = name;
        }

        abstract <T> T write(DynamicOps<T> ops, A value);

        abstract <T> DataResult<A> read(DynamicOps<T> ops, T input);

        /**
         * Drops prefix and returns the written value alone, unlike DataFixerUpper, whose primitive
         * codecs merge the value into the prefix through the ops.
         */
        @Override
        public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(write(ops, input));
        }

        @Override
        public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
            return read(ops, input).map(a -> Pair.of(a, ops.empty()));
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
