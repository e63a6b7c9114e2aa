// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder: builds a MapCodec for a record from field codecs.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.*;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.*;
import java.util.function.BiFunction;
import java.util.function.Function;

// A builder decodes a partial result F and encodes the fields it covers from the whole record O.
// The data type T is erased to Object inside, since it is only passed through.
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final BiFunction<DynamicOps<Object>, MapLike<Object>, DataResult<F>> decoder;
    private final Function3<O, DynamicOps<Object>, RecordBuilder<Object>, RecordBuilder<Object>> encoder;

    private RecordCodecBuilder(BiFunction<DynamicOps<Object>, MapLike<Object>, DataResult<F>> decoder,
                               Function3<O, DynamicOps<Object>, RecordBuilder<Object>, RecordBuilder<Object>> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static final class Mu<O> implements K1 {}

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) { return (RecordCodecBuilder<O, F>) box; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decode, (o, ops, b) -> codec.encode(getter.apply(o), ops, b));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> b = unbox(builder.apply(new Instance<>()));
        return new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) { return b.decoder.apply((DynamicOps) ops, (MapLike) input); }

            public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return b.encoder.apply(input, (DynamicOps) ops, (RecordBuilder) prefix);
            }
        };
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return mapCodec(builder).codec(); }

    public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements Applicative.Mu {}

        /**
         * Only one to three fields can be grouped here, while the real Instance offers group
         * overloads up to sixteen.
         */
        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) { return new Products.P1<>(t1); }

        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<RecordCodecBuilder.Mu<O>, T1, T2, T3> group(App<RecordCodecBuilder.Mu<O>, T1> t1,
                App<RecordCodecBuilder.Mu<O>, T2> t2, App<RecordCodecBuilder.Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T, R> App<RecordCodecBuilder.Mu<O>, R> map(Function<? super T, ? extends R> func, App<RecordCodecBuilder.Mu<O>, T> ts) {
            RecordCodecBuilder<O, T> b = unbox(ts);
            return new RecordCodecBuilder<O, R>((ops, in) -> b.decoder.apply(ops, in).map(func), b.encoder);
        }

        // Decoding stops at the first failing field; encoding writes both sides' fields.
        public <A, B, R> App<RecordCodecBuilder.Mu<O>, R> apply2(BiFunction<A, B, R> f, App<RecordCodecBuilder.Mu<O>, A> fa, App<RecordCodecBuilder.Mu<O>, B> fb) {
            RecordCodecBuilder<O, A> a = unbox(fa);
            RecordCodecBuilder<O, B> b = unbox(fb);
            return new RecordCodecBuilder<O, R>((ops, in) -> a.decoder.apply(ops, in).flatMap(x -> b.decoder.apply(ops, in).map(y -> f.apply(x, y))),
                (o, ops, out) -> b.encoder.apply(o, ops, a.encoder.apply(o, ops, out)));
        }
    }
}
