// Plain stand-in for Minecraft's AdvancementHolder (net.minecraft.advancements.AdvancementHolder).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

/**
 * Equality compares both id and value here, while the real holder compares only the id.
 */
public record AdvancementHolder(ResourceLocation id, Advancement value) {
    @Override
    public String toString() {
        return id.toString();
    }
}
