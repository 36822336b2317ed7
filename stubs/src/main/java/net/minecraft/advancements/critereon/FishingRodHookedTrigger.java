// Plain stand-in for Minecraft's FishingRodHookedTrigger (net.minecraft.advancements.critereon.FishingRodHookedTrigger).
package net.minecraft.advancements.critereon;

import java.util.Collection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

public class FishingRodHookedTrigger extends SimpleCriterionTrigger<FishingRodHookedTrigger.TriggerInstance> {
    public void trigger(ServerPlayer player, ItemStack rod, FishingHook hook, Collection<ItemStack> stacks) {
        // Rod, hook and caught stacks are ignored, unlike the real trigger.
        trigger(player, instance -> true);
    }

    public static class TriggerInstance implements SimpleCriterionTrigger.SimpleInstance {
    }
}
