package net.brivalix.pikafishing.entity.ai;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.AmphibiousNodeEvaluator;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

/**
 * Kyogra's in-water navigation: 3D swim paths through an amphibious node evaluator, so a path may
 * end on the shore as well as in open water.
 */
public class KyograPathNavigation extends WaterBoundPathNavigation {
    public KyograPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected PathFinder createPathFinder(int maxVisitedNodes) {
        // False: it swims freely rather than preferring to breach at the surface.
        this.nodeEvaluator = new AmphibiousNodeEvaluator(false);
        return new PathFinder(this.nodeEvaluator, maxVisitedNodes);
    }

    /**
     * Always true, so paths keep updating while the wide body is only partly under water.
     */
    @Override
    protected boolean canUpdatePath() {
        return true;
    }

    @Override
    protected Vec3 getTempMobPos() {
        return new Vec3(this.mob.getX(), this.mob.getY(0.5D), this.mob.getZ());
    }

    /**
     * Water counts as a destination, and so does any spot with a sturdy floor, so chasing,
     * following and finding water can end at or near the shore.
     */
    @Override
    public boolean isStableDestination(BlockPos pos) {
        return this.level.getFluidState(pos).is(FluidTags.WATER)
                || this.level.getBlockState(pos.below()).isFaceSturdy(this.level, pos.below(), Direction.UP);
    }
}
