/*
 * Random wandering for a KyograEntity that only starts while it is in water or a bubble column and
 * has no target. It first tries 32 random offsets, within ±8 horizontally and ±4 vertically. If
 * none is submerged, it scans the whole 17×9×17 box and takes the submerged spot farthest away.
 */
package net.brivalix.pikafishing.entity.ai;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.entity.fish.water.KyograEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.phys.Vec3;

public class KyograRandomSwimmingGoal extends RandomStrollGoal {
    public KyograRandomSwimmingGoal(KyograEntity mob, double speedModifier, int interval) {
        // The false argument turns off RandomStrollGoal's no-action-time check.
        super(mob, speedModifier, interval, false);
    }

    @Override
    public boolean canUse() {
        if (this.mob instanceof KyograEntity kyogra
                && kyogra.isInWaterOrBubble()
                && kyogra.getTarget() == null) {
            return super.canUse();
        }
        return false;
    }

    @Nullable
    @Override
    protected Vec3 getPosition() {
        BlockPos currentPos = this.mob.blockPosition();
        BlockPos fallbackPos = null;
        double fallbackDistance = 0.0;

        for (int attempt = 0; attempt < 32; attempt++) {
            // nextInt(17) - 8 yields -8..8 and nextInt(9) - 4 yields -4..4.
            BlockPos candidate = currentPos.offset(
                    this.mob.getRandom().nextInt(17) - 8,
                    this.mob.getRandom().nextInt(9) - 4,
                    this.mob.getRandom().nextInt(17) - 8
            );
            if (isSubmergedCandidate(candidate)) {
                return Vec3.atCenterOf(candidate);
            }
        }

        // No random sample hit; scan the whole local box and take the farthest submerged spot.
        for (BlockPos candidate : BlockPos.betweenClosed(currentPos.offset(-8, -4, -8), currentPos.offset(8, 4, 8))) {
            if (!isSubmergedCandidate(candidate)) {
                continue;
            }

            // Squared distance peaks at 144 for a corner such as (8, 4, 8); strict > keeps the
            // first of any ties.
            double candidateDistance = candidate.distSqr(currentPos);
            if (candidateDistance > fallbackDistance) {
                // betweenClosed reuses one mutable position, so it must be copied before it is
                // stored.
                fallbackPos = candidate.immutable();
                fallbackDistance = candidateDistance;
            }
        }

        // Null means no submerged block exists in the box, so the stroll does not start.
        return fallbackPos == null ? null : Vec3.atCenterOf(fallbackPos);
    }

    /**
     * Both the block and the one above must hold water, so targets always sit in at least two
     * stacked water blocks.
     */
    private boolean isSubmergedCandidate(BlockPos candidate) {
        return this.mob.level().getFluidState(candidate).is(FluidTags.WATER)
                && this.mob.level().getFluidState(candidate.above()).is(FluidTags.WATER);
    }
}
