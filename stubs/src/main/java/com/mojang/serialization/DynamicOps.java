// Plain stand-in for DataFixerUpper's DynamicOps (com.mojang.serialization.DynamicOps).
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Reads and writes one format's values (JSON elements, NBT tags): strings, numbers, booleans,
 * lists and string-keyed maps.
 */
public interface DynamicOps<T> {
    T empty();

    T createString(String value);

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createList(Stream<T> values);

    T createMap(Map<String, T> values);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<Stream<T>> getStream(T input);

    /** The entries of a map value, keys as strings, in their order. */
    DataResult<Map<String, T>> getMapEntries(T input);

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T emptyMap() {
        return createMap(new LinkedHashMap<>());
    }

    default T emptyList() {
        return createList(Stream.empty());
    }

    default DataResult<List<T>> getList(T input) {
        return getStream(input).map(Stream::toList);
    }

    default DataResult<T> get(T input, String key) {
        return getMapEntries(input).flatMap(map -> map.containsKey(key)
                ? DataResult.success(map.get(key))
                : DataResult.error(() -> "No key " + key + " in " + input));
    }

    default Number getNumberValue(T input, Number defaultValue) {
        return getNumberValue(input).result().orElse(defaultValue);
    }

    /** Converts a value of this format into another format. */
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        if (input == null || input.equals(empty())) {
            return outOps.empty();
        }
        DataResult<Map<String, T>> map = getMapEntries(input);
        if (map.isSuccess()) {
            Map<String, U> converted = new LinkedHashMap<>();
            map.getOrThrow().forEach((key, value) -> converted.put(key, convertTo(outOps, value)));
            return outOps.createMap(converted);
        }
        DataResult<Stream<T>> list = getStream(input);
        if (list.isSuccess()) {
            return outOps.createList(list.getOrThrow().map(value -> convertTo(outOps, value)));
        }
        // Numbers are tried before booleans, so with this stub's JsonOps a JSON boolean converts
        // to 1 or 0, whereas DataFixerUpper's JsonOps keeps it a boolean.
        DataResult<Number> number = getNumberValue(input);
        if (number.isSuccess()) {
            return outOps.createNumeric(number.getOrThrow());
        }
        DataResult<Boolean> bool = getBooleanValue(input);
        if (bool.isSuccess()) {
            return outOps.createBoolean(bool.getOrThrow());
        }
        DataResult<String> string = getStringValue(input);
        if (string.isSuccess()) {
            return outOps.createString(string.getOrThrow());
        }
        return outOps.empty();
    }

    default <U> U convertMap(DynamicOps<U> outOps, T input) {
        return convertTo(outOps, input);
    }
}
