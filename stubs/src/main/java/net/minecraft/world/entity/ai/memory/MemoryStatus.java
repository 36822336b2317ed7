// Plain stand-in for Minecraft's MemoryStatus (net.minecraft.world.entity.ai.memory.MemoryStatus).
package net.minecraft.world.entity.ai.memory;

/** What a behaviour needs of a memory. */
public enum MemoryStatus {
    VALUE_PRESENT, VALUE_ABSENT, REGISTERED
}
