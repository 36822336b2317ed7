// Plain stand-in for DataFixerUpper's App (com.mojang.datafixers.kinds.App).
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
