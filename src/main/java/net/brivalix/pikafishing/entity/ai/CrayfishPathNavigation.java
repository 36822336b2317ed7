/*
 * Path navigation for the crayfish that uses amphibious nodes so routes may cross both water and
 * land, and allows path updates at any time. A direct move counts as clear only when a collider
 * ray that ignores fluids, from the mob's mid-height to half its height above the target, hits
 * nothing. Only blocks with no fluid count as stable destinations. Floating stays off, since
 * setCanFloat ignores its argument.
 */
package net.brivalix.pikafishing.entity.ai;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.AmphibiousNodeEvaluator;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class CrayfishPathNavigation extends WaterBoundPathNavigation {
    public CrayfishPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    protected PathFinder createPathFinder(int maxVisitedNodes) {
        this.nodeEvaluator = new AmphibiousNodeEvaluator(true);
        return new PathFinder(this.nodeEvaluator, maxVisitedNodes);
    }

    protected boolean canUpdatePath() {
        // Returns true unconditionally, so paths are updated on land as well as in water.
        return true;
    }

    protected Vec3 getTempMobPos() {
        return new Vec3(this.mob.getX(), this.mob.getY(0.5), this.mob.getZ());
    }

    protected boolean canMoveDirectly(Vec3 from, Vec3 to) {
        // Raising the end point by half the bounding box height makes the ray test the mob's
        // mid-body instead of its feet.
        Vec3 target = new Vec3(to.x, to.y + (double) this.mob.getBbHeight() * 0.5, to.z);
        return this.level.clip(new ClipContext(from, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.mob)).getType() == HitResult.Type.MISS;
    }

    public boolean isStableDestination(BlockPos pos) {
        // Water or a waterlogged block fails, because any non-empty fluid state makes a position
        // unstable.
        return this.level.getBlockState(pos).getFluidState().isEmpty();
    }

    public void setCanFloat(boolean canFloat) {
        // Floating is never enabled for this navigation.
    }
}
