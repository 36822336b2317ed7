// Plain stand-in for DataFixerUpper's Unit (com.mojang.datafixers.util.Unit).
package com.mojang.datafixers.util;

public enum Unit {
    INSTANCE
}
