/*
 * After vanilla computes a living entity's dimensions for any pose, multiplies them by
 * FishWeightCalculator.getGiantVisualScale when the entity is flagged as a giant catch.
 */
package net.brivalix.pikafishing.mixin;

import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityGiantCatchMixin {
    @Inject(method = "getDimensions", at = @At("RETURN"), cancellable = true)
    private void pikafishing$scaleGiantCatch(Pose pose, CallbackInfoReturnable<EntityDimensions> callback) {
        // The instanceof test passes for every living entity, because EntityGiantCatchMixin adds
        // the interface to Entity; the flag check leaves normal entities unscaled. For example, a
        // scale of 2 doubles both width and height.
        if (this instanceof GiantCatchEntity giantCatchEntity && giantCatchEntity.pikafishing$isGiantCatch()) {
            callback.setReturnValue(callback.getReturnValue().scale(FishWeightCalculator.getGiantVisualScale(giantCatchEntity)));
        }
    }
}
