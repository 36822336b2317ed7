// Plain stand-in for Minecraft's Criterion (net.minecraft.advancements.Criterion).
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
