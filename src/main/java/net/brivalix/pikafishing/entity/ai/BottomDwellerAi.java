/*
 * Gives bottom-dwelling mobs three movement goals and a public helper that pulls them down.
 * registerGoals adds the goals at priorities 0 to 2, so reaching water comes before sinking, and
 * sinking comes before wandering. All three goals claim the MOVE flag, so a higher-priority goal
 * takes over from a lower one. keepOnBottom damps a mob's drift whenever it is called. The goals
 * and the helper share isSafeBottomPosition: a water cell above a block with a sturdy top face and
 * with no collision shape in the block above.
 */
package net.brivalix.pikafishing.entity.ai;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

/**
 * Bottom-dwelling behaviour: out of water, head for the nearest sturdy seabed;
 * in water, sink back to the floor and wander along it.
 */
public final class BottomDwellerAi {
    /**
     * Targets for wandering fall in x and z offsets of -8..8 from the mob.
     */
    private static final int WANDER_RADIUS = 8;
    /**
     * Half-width in x and z of the box that FindWaterGoal scans. The vertical span is fixed at ±6.
     */
    private static final int WATER_SEARCH_RADIUS = 24;
    /**
     * findFloorBelow checks the start block and up to 12 blocks below it, 13 positions in all.
     */
    private static final int FLOOR_SEARCH_DEPTH = 12;
    private static final double MOVE_SPEED = 0.8D;

    private BottomDwellerAi() {
    }

    public static void registerGoals(Mob mob, GoalSelector goalSelector) {
        goalSelector.addGoal(0, new FindWaterGoal(mob));
        goalSelector.addGoal(1, new ReturnToBottomGoal(mob));
        goalSelector.addGoal(2, new BottomWanderGoal(mob));
    }

    /**
     * Pulls a mob in water downwards and slows it until it rests on the floor below it.
     */
    public static void keepOnBottom(Mob mob) {
        if (!mob.isInWater()) {
            return;
        }
        BlockPos floor = findFloorBelow(mob.level(), mob.blockPosition());
        if (floor == null) {
            return;
        }
        // The mob should rest on top of the floor block, hence the +1. Example: with the floor at
        // y=40, floorY is 41, and a mob at y=41.5 has its x and z speed scaled by 0.85 and its
        // vertical speed capped at -0.06. A mob already sinking faster keeps its own speed.
        double floorY = floor.getY() + 1.0D;
        if (mob.getY() > floorY + 0.12D) {
            Vec3 motion = mob.getDeltaMovement();
            mob.setDeltaMovement(motion.x * 0.85D, Math.min(motion.y, -0.06D), motion.z * 0.85D);
        }
    }

    private static boolean isSafeBottomPosition(LevelReader level, BlockPos pos) {
        return level.getFluidState(pos).is(FluidTags.WATER)
                && level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)
                && level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty();
    }

    @Nullable
    private static BlockPos findFloorBelow(LevelReader level, BlockPos start) {
        // Returns the block under the first safe cell, which is the floor block itself and not the
        // water cell. Callers add 1 to get the standing height.
        for (int depth = 0; depth <= FLOOR_SEARCH_DEPTH; depth++) {
            BlockPos pos = start.below(depth);
            if (isSafeBottomPosition(level, pos)) {
                return pos.below();
            }
        }
        return null;
    }

    @Nullable
    private static BlockPos findNearestSafeBottom(Mob mob, int radius) {
        Level level = mob.level();
        BlockPos origin = mob.blockPosition();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        // Scans (2r+1)² × 13 cells. With radius 24 that is 49 × 49 × 13 = 31213 checks each time
        // canUse runs while the mob is out of water. On equal distances the first cell found is
        // kept.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-radius, -6, -radius), origin.offset(radius, 6, radius))) {
            if (!isSafeBottomPosition(level, pos)) {
                continue;
            }
            double distance = origin.distSqr(pos);
            if (distance < bestDistance) {
                // betweenClosed yields one mutable position that changes on each iteration, so the
                // best match must be copied.
                best = pos.immutable();
                bestDistance = distance;
            }
        }
        return best;
    }

    private static final class FindWaterGoal extends Goal {
        private final Mob mob;
        @Nullable
        private BlockPos target;

        private FindWaterGoal(Mob mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (mob.isInWater()) {
                return false;
            }
            target = findNearestSafeBottom(mob, WATER_SEARCH_RADIUS);
            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            return !mob.isInWater() && target != null && !mob.getNavigation().isDone();
        }

        @Override
        public void start() {
            moveToTarget();
        }

        @Override
        public void tick() {
            // Re-issues the path to the same fixed target every 20 ticks of the mob's age.
            if (target != null && mob.tickCount % 20 == 0) {
                moveToTarget();
            }
        }

        private void moveToTarget() {
            mob.getNavigation().moveTo(target.getX() + 0.5D, target.getY(), target.getZ() + 0.5D, MOVE_SPEED);
        }
    }

    private static final class ReturnToBottomGoal extends Goal {
        private final Mob mob;
        @Nullable
        private BlockPos target;

        private ReturnToBottomGoal(Mob mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (!mob.isInWater()) {
                return false;
            }
            BlockPos floor = findFloorBelow(mob.level(), mob.blockPosition());
            // The 1.12 offset matches the threshold in keepOnBottom. With the floor at y=40, this
            // goal only starts while the mob is above y=41.12.
            if (floor == null || mob.getY() <= floor.getY() + 1.12D) {
                return false;
            }
            // floor.above() is the water cell resting on the floor, and navigation aims at its
            // centre.
            target = floor.above();
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            return target != null && mob.isInWater() && !mob.getNavigation().isDone();
        }

        @Override
        public void start() {
            mob.getNavigation().moveTo(target.getX() + 0.5D, target.getY(), target.getZ() + 0.5D, MOVE_SPEED);
        }
    }

    private static final class BottomWanderGoal extends Goal {
        private final Mob mob;
        private int cooldown;

        private BottomWanderGoal(Mob mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Short-circuiting means cooldown is only decremented on calls made while the mob is
            // in water.
            if (!mob.isInWater() || cooldown-- > 0) {
                return false;
            }
            BlockPos target = randomNearbyBottom(mob);
            if (target == null) {
                cooldown = 40;
                return false;
            }
            // Navigation starts inside canUse rather than in start. Each found target sets a fresh
            // cooldown of 40 to 140 ticks.
            mob.getNavigation().moveTo(target.getX() + 0.5D, target.getY(), target.getZ() + 0.5D, MOVE_SPEED);
            cooldown = Mth.nextInt(mob.getRandom(), 40, 140);
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            return mob.isInWater() && !mob.getNavigation().isDone();
        }

        @Nullable
        private static BlockPos randomNearbyBottom(Mob mob) {
            Level level = mob.level();
            BlockPos origin = mob.blockPosition();
            // Tries up to 16 random columns. In each column, y is scanned downward from 2 above to
            // 3 below the mob, so the highest safe cell in the column is returned.
            for (int attempt = 0; attempt < 16; attempt++) {
                int x = origin.getX() + mob.getRandom().nextInt(WANDER_RADIUS * 2 + 1) - WANDER_RADIUS;
                int z = origin.getZ() + mob.getRandom().nextInt(WANDER_RADIUS * 2 + 1) - WANDER_RADIUS;
                for (int y = origin.getY() + 2; y >= origin.getY() - 3; y--) {
                    BlockPos candidate = new BlockPos(x, y, z);
                    if (isSafeBottomPosition(level, candidate)) {
                        return candidate;
                    }
                }
            }
            return null;
        }
    }
}
