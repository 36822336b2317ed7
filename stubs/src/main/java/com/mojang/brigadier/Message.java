// Plain stand-in for brigadier's Message (com.mojang.brigadier.Message).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
