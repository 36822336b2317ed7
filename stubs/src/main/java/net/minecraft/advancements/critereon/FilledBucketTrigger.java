// Plain stand-in for Minecraft's FilledBucketTrigger (net.minecraft.advancements.critereon.FilledBucketTrigger).
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FilledBucketTrigger extends SimpleCriterionTrigger<FilledBucketTrigger.TriggerInstance> {
    public void trigger(ServerPlayer player, ItemStack stack) {
        // The stack is ignored; the real trigger matches it against the instance.
        trigger(player, instance -> true);
    }

    public static class TriggerInstance implements SimpleCriterionTrigger.SimpleInstance {
    }
}
