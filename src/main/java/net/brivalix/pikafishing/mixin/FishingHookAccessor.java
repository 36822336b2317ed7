/*
 * Exposes FishingHook's private hookedIn and openWater fields as setters, and its setHookedEntity
 * and pullEntity methods as invokers, for code that casts a hook to this interface.
 */
package net.brivalix.pikafishing.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(FishingHook.class)
public interface FishingHookAccessor {
    /**
     * Writes the field directly and bypasses whatever setHookedEntity does.
     */
    @Accessor("hookedIn")
    void pikafishing$setHookedIn(Entity target);

    @Invoker("setHookedEntity")
    void pikafishing$setHookedEntity(Entity target);

    @Invoker("pullEntity")
    void pikafishing$pullEntity(Entity target);

    @Accessor("openWater")
    void pikafishing$setOpenWater(boolean openWater);
}
