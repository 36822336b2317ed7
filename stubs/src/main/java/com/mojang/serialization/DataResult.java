// Plain stand-in for DataFixerUpper's DataResult (com.mojang.serialization.DataResult).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/** Either a value or an error message. */
public final class DataResult<R> {
    /** The error side of a result. */
    public static final class Error<R> {
        private final Supplier<String> messageSupplier;

        Error(Supplier<String> messageSupplier) {
            this.messageSupplier = messageSupplier;
        }

        public String message() {
            return messageSupplier.get();
        }

        public Supplier<String> messageSupplier() {
            return messageSupplier;
        }

        @Override
        public String toString() {
            return "DataResult.Error['" + message() + "']";
        }
    }

    private final R value;
    private final Error<R> error;

    private DataResult(R value, Error<R> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, new Error<>(message));
    }

    /**
     * The partial value is ignored in this stub, unlike DataFixerUpper, where the error keeps it
     * for resultOrPartial and getPartialOrThrow.
     */
    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(null, new Error<>(message));
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return Optional.ofNullable(error);
    }

    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (error != null) {
            throw exceptionSupplier.apply(error.message());
        }
        return value;
    }

    /**
     * Throws on any error in this stub, whereas DataFixerUpper returns an error's partial value
     * when it has one.
     */
    public R getPartialOrThrow() {
        return getOrThrow();
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) {
            onError.accept(error.message());
            return Optional.empty();
        }
        return Optional.ofNullable(value);
    }

    public Optional<R> resultOrPartial() {
        return result();
    }

    public R orElse(R other) {
        return error == null ? value : other;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        if (error != null) {
            return new DataResult<>(null, new Error<>(error.messageSupplier));
        }
        return success(function.apply(value));
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (error != null) {
            return new DataResult<>(null, new Error<>(error.messageSupplier));
        }
        return function.apply(value);
    }

    public DataResult<R> mapError(UnaryOperator<String> function) {
        if (error == null) {
            return this;
        }
        Supplier<String> old = error.messageSupplier;
        return error(() -> function.apply(old.get()));
    }

    public DataResult<R> ifSuccess(Consumer<? super R> consumer) {
        if (error == null) {
            consumer.accept(value);
        }
        return this;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> consumer) {
        if (error != null) {
            consumer.accept(error);
        }
        return this;
    }

    /**
     * Returns this result unchanged in this stub, unlike DataFixerUpper, which attaches partial to
     * an error.
     */
    public DataResult<R> setPartial(R partial) {
        return this;
    }

    @Override
    public String toString() {
        return error == null ? "DataResult.Success[" + value + "]" : error.toString();
    }
}
