// Plain stand-in for DataFixerUpper's MapCodec (com.mojang.serialization.MapCodec).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/** Encodes a value as some named fields of a map, and decodes it from them. */
public abstract class MapCodec<A> {
    /** Writes the fields of input into out. */
    public abstract <T> DataResult<Map<String, T>> encodeInto(A input, DynamicOps<T> ops, Map<String, T> out);

    /** Reads the value from the fields of a map. */
    public abstract <T> DataResult<A> decodeFrom(DynamicOps<T> ops, Map<String, T> input);

    /**
     * Unlike DataFixerUpper's MapCodec, this stub works on ordered maps keyed by plain strings,
     * with no record builder, map-like view, key listing or compressed encoding.
     */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                Map<String, T> out = new LinkedHashMap<>();
                if (prefix != null && !prefix.equals(ops.empty())) {
                    DataResult<Map<String, T>> existing = ops.getMapEntries(prefix);
                    if (existing.isError()) {
                        return DataResult.error(() -> existing.error().orElseThrow().message());
                    }
                    out.putAll(existing.getOrThrow());
                }
                return self.encodeInto(input, ops, out).map(ops::createMap);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapEntries(input).flatMap(map -> self.decodeFrom(ops, map))
                        .map(a -> Pair.of(a, input));
            }

            @Override
            public String toString() {
                return self.toString();
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                    Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encodeInto(S input, DynamicOps<T> ops, Map<String, T> out) {
                return from.apply(input).flatMap(a -> self.encodeInto(a, ops, out));
            }

            @Override
            public <T> DataResult<S> decodeFrom(DynamicOps<T> ops, Map<String, T> input) {
                return self.decodeFrom(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }

            @Override
            public String toString() {
                return self.toString();
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    public MapCodec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    public MapCodec<A> orElse(A value) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encodeInto(A input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeInto(input, ops, out);
            }

            @Override
            public <T> DataResult<A> decodeFrom(DynamicOps<T> ops, Map<String, T> input) {
                DataResult<A> result = self.decodeFrom(ops, input);
                return result.isSuccess() ? result : DataResult.success(value);
            }
        };
    }

    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encodeInto(A input, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(out);
            }

            @Override
            public <T> DataResult<A> decodeFrom(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(value.get());
            }

            @Override
            public String toString() {
                return "UnitCodec[" + value.get() + "]";
            }
        };
    }

    /** A required field named name, read and written with codec. */
    public static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encodeInto(A input, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encodeStart(ops, input).map(t -> {
                    out.put(name, t);
                    return out;
                });
            }

            @Override
            public <T> DataResult<A> decodeFrom(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in " + input.keySet());
                }
                return codec.parse(ops, value).mapError(e -> name + ": " + e);
            }

            @Override
            public String toString() {
                return "Field[" + name + ": " + codec + "]";
            }
        };
    }

    /** An optional field: absent gives empty; present but malformed is an error. */
    public static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return optionalField(name, codec, false);
    }

    /** An optional field: absent or malformed gives empty. */
    public static <A> MapCodec<Optional<A>> lenientOptionalField(String name, Codec<A> codec) {
        return optionalField(name, codec, true);
    }

    private static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec, boolean lenient) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encodeInto(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
                if (input.isEmpty()) {
                    return DataResult.success(out);
                }
                return codec.encodeStart(ops, input.get()).map(t -> {
                    out.put(name, t);
                    return out;
                });
            }

            @Override
            public <T> DataResult<Optional<A>> decodeFrom(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null || value.equals(ops.empty())) {
                    return DataResult.success(Optional.empty());
                }
                DataResult<A> result = codec.parse(ops, value);
                if (result.isError()) {
                    return lenient ? DataResult.success(Optional.empty())
                            : DataResult.error(() -> name + ": " + result.error().orElseThrow().message());
                }
                return result.map(Optional::of);
            }

            @Override
            public String toString() {
                return "OptionalField[" + name + ": " + codec + "]";
            }
        };
    }

    /** Treats a codec whose values are maps as a map codec. */
    public static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encodeInto(A input, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encodeStart(ops, input).flatMap(ops::getMapEntries).map(map -> {
                    out.putAll(map);
                    return out;
                });
            }

            @Override
            public <T> DataResult<A> decodeFrom(DynamicOps<T> ops, Map<String, T> input) {
                return codec.parse(ops, ops.createMap(input));
            }
        };
    }
}
