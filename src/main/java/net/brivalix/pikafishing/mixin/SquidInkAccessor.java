/*
 * Exposes Squid's spawnInk method so other code can make a squid release ink on demand.
 */
package net.brivalix.pikafishing.mixin;

import net.minecraft.world.entity.animal.Squid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Squid.class)
public interface SquidInkAccessor {
    @Invoker("spawnInk")
    void pikafishing$spawnInk();
}
