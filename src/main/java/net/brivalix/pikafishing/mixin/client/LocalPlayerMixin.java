/*
 * Lets the local player keep full movement speed while using some items, depending on Aquaculture
 * milestone rewards. The hook replaces the 0.2 multiplier that vanilla aiStep applies to movement
 * input during item use. It returns 1.0 for eating or drinking when cephalopods reward 0 is
 * active, and for charge actions when reward 3 is active. In every other case the original value
 * is kept.
 */
package net.brivalix.pikafishing.mixin.client;

import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestones;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Removes the item-use movement slowdown when the matching Cephalopods
 * reward is active.
 */
@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    /**
     * Every 0.2F float constant in aiStep passes through here, so each one is checked against the
     * player's current use state.
     */
    @ModifyConstant(method = "aiStep", constant = @Constant(floatValue = 0.2F))
    private float pikafishing$preventCephalopodUseSlowdown(float original) {
        LocalPlayer player = (LocalPlayer) (Object) this;
        // When no item is being used, the value passes through unchanged.
        if (!player.isUsingItem()) return original;

        ItemStack use = player.getUseItem();
        UseAnim animation = use.getUseAnimation();
        boolean eatingOrDrinking = animation == UseAnim.EAT || animation == UseAnim.DRINK;
        // A multiplier of 1.0 leaves movement input unscaled, so eating or drinking no longer
        // slows the player.
        if (eatingOrDrinking && AquacultureMilestoneState.hasReward("cephalopods", 0)) {
            return 1.0F;
        }
        // Which items count as charge actions is decided by AquacultureMilestones.isChargeAction;
        // this branch needs reward index 3.
        if (AquacultureMilestones.isChargeAction(use)
                && AquacultureMilestoneState.hasReward("cephalopods", 3)) {
            return 1.0F;
        }
        return original;
    }
}
