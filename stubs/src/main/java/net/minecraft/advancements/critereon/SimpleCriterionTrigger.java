// Plain stand-in for Minecraft's SimpleCriterionTrigger (net.minecraft.advancements.critereon.SimpleCriterionTrigger).
package net.minecraft.advancements.critereon;

import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;

// Firing a trigger runs no advancement logic here (no listeners are kept); it only counts the firings.
public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private int fired;

    protected void trigger(ServerPlayer player, Predicate<T> test) {
        fired++;
    }

    public int timesFired() {
        return fired;
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
    }
}
