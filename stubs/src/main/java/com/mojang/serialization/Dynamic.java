// Plain stand-in for DataFixerUpper's Dynamic (com.mojang.serialization.Dynamic).
package com.mojang.serialization;

import java.util.Optional;

/** A value together with the ops that read it. */
public class Dynamic<T> {
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> ops) {
        this(ops, ops.empty());
    }

    public Dynamic(DynamicOps<T> ops, T value) {
        this.ops = ops;
        this.value = value == null ? ops.empty() : value;
    }

    public DynamicOps<T> getOps() {
        return ops;
    }

    public T getValue() {
        return value;
    }

    public <U> Dynamic<U> convert(DynamicOps<U> outOps) {
        // Always runs convertTo, even when outOps equals this Dynamic's own ops, whereas
        // DataFixerUpper passes the value through unchanged in that case.
        return new Dynamic<>(outOps, ops.convertTo(outOps, value));
    }

    public <U> U cast(DynamicOps<U> outOps) {
        return ops.convertTo(outOps, value);
    }

    public Optional<Dynamic<T>> getElement(String key) {
        return ops.get(value, key).result().map(v -> new Dynamic<>(ops, v));
    }

    public DataResult<String> asString() {
        return ops.getStringValue(value);
    }

    public String asString(String defaultValue) {
        return asString().result().orElse(defaultValue);
    }

    public int asInt(int defaultValue) {
        return ops.getNumberValue(value).result().map(Number::intValue).orElse(defaultValue);
    }

    public boolean asBoolean(boolean defaultValue) {
        return ops.getBooleanValue(value).result().orElse(defaultValue);
    }

    public <A> DataResult<A> read(Codec<A> codec) {
        return codec.parse(ops, value);
    }
}
