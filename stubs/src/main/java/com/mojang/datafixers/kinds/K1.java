// Plain stand-in for DataFixerUpper's K1 (com.mojang.datafixers.kinds.K1).
package com.mojang.datafixers.kinds;

public interface K1 {
}
