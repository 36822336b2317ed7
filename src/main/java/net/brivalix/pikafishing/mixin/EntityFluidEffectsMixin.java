/*
 * At the end of each water-state update, an entity touching the mod's molten purple water is
 * treated like an entity in water. It splashes on entry, has wasTouchingWater set, has its fall
 * distance reset and has its fire cleared. A unique per-entity flag stores the result of the
 * previous update, so the splash plays only on the transition into the fluid.
 */
package net.brivalix.pikafishing.mixin;

import net.brivalix.pikafishing.init.ModFluids;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.fluids.FluidType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityFluidEffectsMixin {
    @Shadow
    protected boolean wasTouchingWater;

    @Shadow
    protected boolean firstTick;

    @Shadow
    protected abstract void doWaterSplashEffect();

    @Shadow
    public abstract void resetFallDistance();

    @Shadow
    public abstract void clearFire();

    @Unique
    private boolean pikafishing$wasTouchingMoltenPurpleWater;

    @Inject(method = "updateInWaterStateAndDoWaterCurrentPushing", at = @At("TAIL"))
    private void pikafishing$applyMoltenPurpleWaterEffects(CallbackInfo callback) {
        Entity entity = (Entity) (Object) this;
        // Any positive height of this fluid type counts as touching, even a thin layer.
        boolean touchingMoltenPurpleWater = entity.getFluidTypeHeight((FluidType) ModFluids.MOLTEN_PURPLE_WATER_TYPE.get()) > 0.0D;

        if (touchingMoltenPurpleWater) {
            // Skipped on the first tick, so an entity that is loaded or spawned already inside the
            // fluid does not splash.
            if (!this.pikafishing$wasTouchingMoltenPurpleWater && !this.firstTick) {
                this.doWaterSplashEffect();
            }

            // Runs at the tail, after vanilla's own water check, so the flag stays true for the
            // rest of the tick even when vanilla found no water.
            this.wasTouchingWater = true;
            this.resetFallDistance();
            this.clearFire();
        }

        // Stored on every call, including false, so leaving the fluid and entering it again
        // produces a new splash.
        this.pikafishing$wasTouchingMoltenPurpleWater = touchingMoltenPurpleWater;
    }
}
