/*
 * Scales the rowing force constant inside Boat.controlBoat while the controlling passenger is a
 * player for whom AquacultureMilestoneEffects.hasRiverReward(player, 1) returns true; every other
 * boat keeps the unchanged value.
 */
package net.brivalix.pikafishing.mixin;

import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 河流里程碑奖励：让玩家手动划船更快。
 */
@Mixin(Boat.class)
public abstract class BoatMixin {

    /**
     * 修改 controlBoat 中的 0.04f 常量；控制者为拥有河流奖励的玩家时提速 16%。
     */
    @ModifyConstant(method = "controlBoat", constant = @Constant(floatValue = 0.04f))
    private float pikafishing$increaseRiverMilestoneRowingSpeed(float original) {
        Entity controllingPassenger = ((Boat) (Object) this).getControllingPassenger();
        // A null controller or a non-player controller fails the instanceof test, so empty boats
        // and boats steered by mobs get the original constant.
        if (controllingPassenger instanceof Player player
                && AquacultureMilestoneEffects.hasRiverReward(player, 1)) {
            // Worked example: 0.04 becomes 0.04 × 1.16 = 0.0464.
            return original * 1.16f;
        }

        return original;
    }
}
