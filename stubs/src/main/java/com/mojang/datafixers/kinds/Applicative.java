// Plain stand-in for DataFixerUpper's Applicative (com.mojang.datafixers.kinds.Applicative).
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu extends K1 {
    }

    <A> App<F, A> point(A value);

    /** Combines the given parts into one whose value is built from all their values in order. */
    <R> App<F, R> combine(List<? extends App<F, ?>> parts, Function<Object[], R> function);
}
