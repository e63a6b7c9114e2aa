// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.Applicative: combines boxed values (here only what record codecs use).
package com.mojang.datafixers.kinds;

import com.mojang.datafixers.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu extends K1 {}

    <T, R> App<F, R> map(Function<? super T, ? extends R> func, App<F, T> ts);

    <A, B, R> App<F, R> apply2(BiFunction<A, B, R> f, App<F, A> fa, App<F, B> fb);

    // Wider applications are built from pairs.
    default <T1, T2, T3, R> App<F, R> apply3(Function3<T1, T2, T3, R> function, App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        return apply2((Pair<T1, T2> p, T3 c) -> function.apply(p.getFirst(), p.getSecond(), c), apply2(Pair::of, t1, t2), t3);
    }

    default <T1, T2, T3, T4, R> App<F, R> apply4(Function4<T1, T2, T3, T4, R> function, App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        return apply2((Pair<T1, T2> p, Pair<T3, T4> q) -> function.apply(p.getFirst(), p.getSecond(), q.getFirst(), q.getSecond()),
            apply2(Pair::of, t1, t2), apply2(Pair::of, t3, t4));
    }
}
