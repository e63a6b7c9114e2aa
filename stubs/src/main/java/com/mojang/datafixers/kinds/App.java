// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.App: "F applied to A", for higher-kinded typing.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {}
