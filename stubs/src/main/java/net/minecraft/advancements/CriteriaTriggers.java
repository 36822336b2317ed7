// Plain stand-in for Minecraft's CriteriaTriggers (net.minecraft.advancements.CriteriaTriggers).
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.FilledBucketTrigger;
import net.minecraft.advancements.critereon.FishingRodHookedTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// The vanilla triggers the mod fires; each registers into BuiltInRegistries.TRIGGER_TYPES.
public final class CriteriaTriggers {
    /**
     * Only these three triggers exist here; the real class registers every vanilla trigger.
     */
    public static final InventoryChangeTrigger INVENTORY_CHANGED = register("inventory_changed", new InventoryChangeTrigger());
    public static final FilledBucketTrigger FILLED_BUCKET = register("filled_bucket", new FilledBucketTrigger());
    public static final FishingRodHookedTrigger FISHING_ROD_HOOKED = register("fishing_rod_hooked", new FishingRodHookedTrigger());

    private CriteriaTriggers() {
    }

    public static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        return Registry.register(BuiltInRegistries.TRIGGER_TYPES, ResourceLocation.withDefaultNamespace(name), trigger);
    }
}
