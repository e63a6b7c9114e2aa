// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult: a value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R result) { return new Success<>(result); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message, Optional.empty()); }

    Optional<R> result();
    default boolean isSuccess() { return this instanceof Success; }
    <T> DataResult<T> map(Function<? super R, ? extends T> function);
    <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function);
    R getOrThrow();

    record Success<R>(R value) implements DataResult<R> {
        public Optional<R> result() { return Optional.of(value); }
        public <T> DataResult<T> map(Function<? super R, ? extends T> function) { return new Success<>(function.apply(value)); }
        public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) { return function.apply(value); }
        public R getOrThrow() { return value; }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        public Optional<R> result() { return Optional.empty(); }
        public <T> DataResult<T> map(Function<? super R, ? extends T> function) { return new Error<>(messageSupplier, partialValue.map(function)); }
        /**
         * Any partial value is dropped here, whereas DataFixerUpper's Error.flatMap applies the
         * function to a partial value and joins both error messages.
         */
        public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) { return new Error<>(messageSupplier, Optional.empty()); }
        public R getOrThrow() { throw new IllegalStateException(message()); }
        public String toString() { return "DataResult.Error['" + message() + "']"; }
    }
}
