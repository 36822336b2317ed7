// Plain stand-in for Minecraft's PathNavigation (net.minecraft.world.entity.ai.navigation.PathNavigation).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

/**
 * A mob's path navigation. No pathfinding is done here: moveTo records the target and hands it to
 * the mob's move control, and the navigation counts as done once stopped.
 */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Path path;
    protected double speedModifier;
    protected NodeEvaluator nodeEvaluator;
    private boolean canFloat;
    @Nullable
    private BlockPos targetPos;
    private boolean moving;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    protected PathFinder createPathFinder(int maxVisitedNodes) {
        return null;
    }

    protected boolean canUpdatePath() {
        return true;
    }

    protected Vec3 getTempMobPos() {
        return mob.position();
    }

    protected boolean canMoveDirectly(Vec3 from, Vec3 to) {
        return true;
    }

    public boolean isStableDestination(BlockPos pos) {
        return true;
    }

    /**
     * Always returns true here and steers the move control straight at the point; Minecraft first
     * builds a path and returns false when none is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetPos = BlockPos.containing(x, y, z);
        this.speedModifier = speed;
        this.moving = true;
        mob.getMoveControl().setWantedPosition(x, y, z, speed);
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public boolean moveTo(@Nullable Path path, double speed) {
        this.path = path;
        this.speedModifier = speed;
        this.moving = path != null;
        return moving;
    }

    /**
     * Always null in this stub; Minecraft runs its path finder to build a path.
     */
    @Nullable
    public Path createPath(double x, double y, double z, int accuracy) {
        return null;
    }

    @Nullable
    public Path createPath(BlockPos pos, int accuracy) {
        return null;
    }

    @Nullable
    public Path createPath(Entity entity, int accuracy) {
        return null;
    }

    @Nullable
    public Path getPath() {
        return path;
    }

    @Nullable
    public BlockPos getTargetPos() {
        return targetPos;
    }

    public void setSpeedModifier(double speed) {
        this.speedModifier = speed;
    }

    public boolean isDone() {
        return !moving;
    }

    public boolean isInProgress() {
        return moving;
    }

    public void stop() {
        this.moving = false;
        this.path = null;
        this.targetPos = null;
    }

    /**
     * Does nothing here, so a started move counts as in progress until stop(); Minecraft follows
     * the path each tick and finishes on its own.
     */
    public void tick() {
    }

    public void recomputePath() {
    }

    public void setCanFloat(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public boolean canFloat() {
        return canFloat;
    }

    public NodeEvaluator getNodeEvaluator() {
        return nodeEvaluator;
    }
}
