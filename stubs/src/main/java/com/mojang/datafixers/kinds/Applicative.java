// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.Applicative: combines boxed values (here only what record codecs use).
package com.mojang.datafixers.kinds;

import com.mojang.datafixers.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu extends K1 {}

    <T, R> App<F, R> map(Function<? super T, ? extends R> func, App<F, T> ts);

    <A, B, R> App<F, R> apply2(BiFunction<A, B, R> f, App<F, A> fa, App<F, B> fb);

    // A wider application is built from a pair.
    default <T1, T2, T3, R> App<F, R> apply3(Function3<T1, T2, T3, R> function, App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        return apply2((Pair<T1, T2> p, T3 c) -> function.apply(p.getFirst(), p.getSecond(), c), apply2(Pair::of, t1, t2), t3);
    }
}
