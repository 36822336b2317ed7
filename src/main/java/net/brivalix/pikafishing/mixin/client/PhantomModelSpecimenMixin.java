/*
 * Poses phantoms that are static plaque specimens instead of letting them flap. Two hooks into
 * PhantomModel.setupAnim work together: one replaces the per-entity flap tick offset with 0 for
 * specimens, and one runs at the end and overwrites all four wing parts with a fixed roll.
 * Phantoms that are not specimens take the vanilla path in both hooks.
 */
package net.brivalix.pikafishing.mixin.client;

import net.brivalix.pikafishing.client.renderer.PlaqueSpecimenEntityRenderer;
import net.minecraft.client.model.PhantomModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Phantom;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Freezes the wing flap phase of static specimen phantoms and holds their
 * wings in a fixed raised pose.
 */
@Mixin(PhantomModel.class)
public abstract class PhantomModelSpecimenMixin {
    /**
     * The roll in radians, about 8.6 degrees, set on each wing part; the left side uses the
     * negative value and the right the positive, so the pose mirrors.
     */
    private static final float SPECIMEN_WING_RAISE = 0.15F;

    /**
     * The shadowed wing parts are the same ModelPart objects the vanilla animation writes to, so
     * writing zRot here replaces that frame's rotation.
     */
    @Shadow @Final private ModelPart leftWingBase;
    @Shadow @Final private ModelPart leftWingTip;
    @Shadow @Final private ModelPart rightWingBase;
    @Shadow @Final private ModelPart rightWingTip;

    @Redirect(
            method = "setupAnim",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/monster/Phantom;getUniqueFlapTickOffset()I"
            )
    )
    private int pikafishing$freezeSpecimenFlapPhase(Phantom phantom) {
        // Specimens all get offset 0 instead of their own per-entity value, so no specimen's phase
        // depends on that offset.
        return PlaqueSpecimenEntityRenderer.isStaticSpecimen(phantom)
                ? 0
                : phantom.getUniqueFlapTickOffset();
    }

    /**
     * TAIL runs after vanilla has set the wing rotations, so the assignments below take effect
     * over them.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void pikafishing$poseSpecimenWings(
            Phantom phantom,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch,
            CallbackInfo callback
    ) {
        // Only specimens are reposed; other phantoms keep the rotations vanilla just computed.
        if (!PlaqueSpecimenEntityRenderer.isStaticSpecimen(phantom)) return;

        // Each wing's base and tip get the same angle.
        leftWingBase.zRot = -SPECIMEN_WING_RAISE;
        leftWingTip.zRot = -SPECIMEN_WING_RAISE;
        rightWingBase.zRot = SPECIMEN_WING_RAISE;
        rightWingTip.zRot = SPECIMEN_WING_RAISE;
    }
}
