// Plain stand-in for Minecraft's CriterionTrigger (net.minecraft.advancements.CriterionTrigger).
package net.minecraft.advancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T instance) {
        return new Criterion<>(this, instance);
    }
}
