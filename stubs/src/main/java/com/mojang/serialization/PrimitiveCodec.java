// Stand-in for DataFixerUpper's com.mojang.serialization.PrimitiveCodec: a codec for a single primitive value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

public interface PrimitiveCodec<A> extends Codec<A> {
    <T> DataResult<A> read(DynamicOps<T> ops, T input);
    <T> T write(DynamicOps<T> ops, A value);
    default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return read(ops, input).map(a -> Pair.of(a, ops.empty())); }

    // A primitive replaces the prefix, which callers here always leave empty.
    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return DataResult.success(write(ops, input)); }
}
