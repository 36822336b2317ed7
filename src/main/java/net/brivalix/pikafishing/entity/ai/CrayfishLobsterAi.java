/*
 * Drives a crayfish between water and land and keeps it wandering in both. FindWaterGoal walks a
 * grounded, dry crayfish to a sampled water block, and LeaveWaterGoal paths a crayfish in water to
 * a land spot with no water close by. BottomFeederWanderGoal strolls around, choosing spots on the
 * water bed while in water. The two transfer goals share priority 1 and both claim MOVE and LOOK.
 * Each picks its target once in canUse, then re-issues the same moveTo every tick until navigation
 * finishes, the entity's enter or leave flag clears, or the water condition changes.
 */
package net.brivalix.pikafishing.entity.ai;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.entity.fish.water.CrayfishEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public final class CrayfishLobsterAi {
    private CrayfishLobsterAi() {
    }

    public static void registerGoals(CrayfishEntity crayfish) {
        // Lower priority numbers win in the goal selector, so the water transfers pre-empt
        // wandering (3) and looking (4, 5); a target set by HurtByTargetGoal also lifts the
        // 1-in-30 throttle in both transfer goals.
        crayfish.goalSelector.addGoal(1, new FindWaterGoal(crayfish));
        crayfish.goalSelector.addGoal(1, new LeaveWaterGoal(crayfish));
        // Speed 1.0; the stroll interval is 10 while in water and 50 on land, because canUse swaps
        // it in before each check.
        crayfish.goalSelector.addGoal(3, new BottomFeederWanderGoal(crayfish, 1.0, 10, 50));
        crayfish.goalSelector.addGoal(4, new RandomLookAroundGoal(crayfish));
        crayfish.goalSelector.addGoal(5, new LookAtPlayerGoal(crayfish, Player.class, 6.0f));
        crayfish.targetSelector.addGoal(1, new HurtByTargetGoal(crayfish));
    }

    private static final class FindWaterGoal extends Goal {
        private final CrayfishEntity crayfish;
        /**
         * Null until canUse finds water; it is kept across ticks so that tick re-issues the same
         * destination.
         */
        @Nullable
        private BlockPos targetPos;

        private FindWaterGoal(CrayfishEntity crayfish) {
            this.crayfish = crayfish;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean canUse() {
            if (!this.crayfish.onGround()) {
                return false;
            }

            if (this.crayfish.level().getFluidState(this.crayfish.blockPosition()).is(FluidTags.WATER)) {
                return false;
            }

            if (!this.crayfish.shouldEnterWater()) {
                return false;
            }

            // Without a target, only about one check in 30 goes on to run the 15-probe search
            // below; with a target, every check runs it.
            if (this.crayfish.getTarget() == null && this.crayfish.getRandom().nextInt(30) != 0) {
                return false;
            }

            this.targetPos = this.generateTarget();
            return this.targetPos != null;
        }

        public void start() {
            this.moveToTarget();
        }

        public void tick() {
            this.moveToTarget();
        }

        public boolean canContinueToUse() {
            // Navigation is stopped here so the crayfish doesn't finish walking to water it no
            // longer wants.
            if (!this.crayfish.shouldEnterWater()) {
                this.crayfish.getNavigation().stop();
                return false;
            }

            // Ends on arrival, or as soon as the crayfish's own block holds water, even short of
            // the target.
            return this.targetPos != null
                    && !this.crayfish.getNavigation().isDone()
                    && !this.crayfish.level().getFluidState(this.crayfish.blockPosition()).is(FluidTags.WATER);
        }

        @Nullable
        private BlockPos generateTarget() {
            BlockPos result = null;
            BlockPos.MutableBlockPos mutableBlockPos;
            BlockPos blockPos;
            // nextInt needs a positive range; for range 10, each horizontal offset runs from -5 to
            // 4.
            int range = this.crayfish.getWaterSearchRange();
            // Every probe that lands on water overwrites result, so the last hit wins, not the
            // nearest.
            for (int i = 0; i < 15; ++i) {
                mutableBlockPos = new BlockPos.MutableBlockPos().set(this.crayfish.blockPosition().offset(
                        this.crayfish.getRandom().nextInt(range) - range / 2,
                        3,
                        this.crayfish.getRandom().nextInt(range) - range / 2
                ));
                // Starts 3 blocks up and sinks through empty blocks, stopping above y 1; water is
                // not empty, so it stops on a water surface or on ground, which the fluid check
                // then rejects.
                while (this.crayfish.level().isEmptyBlock(mutableBlockPos) && mutableBlockPos.getY() > 1) {
                    mutableBlockPos.move(Direction.DOWN);
                }

                blockPos = new BlockPos(mutableBlockPos);
                if (this.crayfish.level().getFluidState(blockPos).is(FluidTags.WATER)) {
                    result = blockPos;
                }
            }
            return result;
        }

        private void moveToTarget() {
            if (this.targetPos == null) {
                return;
            }

            this.crayfish.getNavigation().moveTo(this.targetPos.getX(), this.targetPos.getY(), this.targetPos.getZ(), 1.0);
        }
    }

    private static final class LeaveWaterGoal extends Goal {
        private final CrayfishEntity crayfish;
        @Nullable
        private BlockPos targetPos;

        private LeaveWaterGoal(CrayfishEntity crayfish) {
            this.crayfish = crayfish;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean canUse() {
            if (!this.crayfish.level().getFluidState(this.crayfish.blockPosition()).is(FluidTags.WATER)) {
                return false;
            }

            if (!this.crayfish.shouldLeaveWater()) {
                return false;
            }

            if (this.crayfish.getTarget() == null && this.crayfish.getRandom().nextInt(30) != 0) {
                return false;
            }

            this.targetPos = this.generateTarget();
            return this.targetPos != null;
        }

        public void start() {
            this.moveToTarget();
        }

        public void tick() {
            this.moveToTarget();

            // When blocked sideways in water, it adds 0.2 along the facing plus 0.1 upward to
            // climb the bank; at yaw 0 that is (0, 0.1, 0.2), toward +Z.
            if (this.crayfish.horizontalCollision && this.crayfish.isInWater()) {
                float yaw = this.crayfish.getYRot() * (float) (Math.PI / 180.0);
                this.crayfish.setDeltaMovement(this.crayfish.getDeltaMovement().add(-Mth.sin(yaw) * 0.2f, 0.1, Mth.cos(yaw) * 0.2f));
            }
        }

        public boolean canContinueToUse() {
            if (!this.crayfish.shouldLeaveWater()) {
                this.crayfish.getNavigation().stop();
                return false;
            }

            // Unlike FindWaterGoal, this tests the target, not the crayfish's own block, so it
            // keeps running until navigation is done unless the target itself holds water.
            return this.targetPos != null
                    && !this.crayfish.getNavigation().isDone()
                    && !this.crayfish.level().getFluidState(this.targetPos).is(FluidTags.WATER);
        }

        @Nullable
        private BlockPos generateTarget() {
            // Horizontal range 23, vertical 7; up to 8 candidates are tried, and a null sample
            // ends the search at once.
            Vec3 candidate = LandRandomPos.getPos(this.crayfish, 23, 7);
            for (int attempts = 0; candidate != null && attempts < 8; candidate = LandRandomPos.getPos(this.crayfish, 23, 7), attempts++) {
                boolean nearWater = false;

                // Rejects the candidate if any water lies in a 5×5 area one block deep below it;
                // for (10.3, 64.0, -3.7) that box is x 8..12, y 63..64, z -6..-2.
                for (BlockPos blockPos : BlockPos.betweenClosed(
                        Mth.floor(candidate.x - 2.0),
                        Mth.floor(candidate.y - 1.0),
                        Mth.floor(candidate.z - 2.0),
                        Mth.floor(candidate.x + 2.0),
                        Mth.floor(candidate.y),
                        Mth.floor(candidate.z + 2.0)
                )) {
                    if (this.crayfish.level().getFluidState(blockPos).is(FluidTags.WATER)) {
                        nearWater = true;
                        break;
                    }
                }

                if (!nearWater) {
                    return BlockPos.containing(candidate);
                }
            }
            return null;
        }

        private void moveToTarget() {
            if (this.targetPos == null) {
                return;
            }

            this.crayfish.getNavigation().moveTo(this.targetPos.getX(), this.targetPos.getY(), this.targetPos.getZ(), 1.0);
        }
    }

    private static final class BottomFeederWanderGoal extends RandomStrollGoal {
        private final CrayfishEntity crayfish;
        private final int waterChance;
        private final int landChance;
        private final int range;

        private BottomFeederWanderGoal(CrayfishEntity crayfish, double speed, int waterChance, int landChance) {
            // The super constructor takes waterChance as the first interval; canUse overwrites it
            // before each check.
            super(crayfish, speed, waterChance);
            this.crayfish = crayfish;
            this.waterChance = waterChance;
            this.landChance = landChance;
            // With range 5, each horizontal offset in getPosition runs from -2 to 2.
            this.range = 5;
        }

        @Override
        public boolean canUse() {
            if (this.crayfish.shouldStopMoving()) {
                return false;
            }
            // A larger interval makes the stroll start less often, so it is chosen from the medium
            // before each check.
            this.interval = this.crayfish.isInWater() ? this.waterChance : this.landChance;
            return super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return !this.crayfish.shouldStopMoving() && super.canContinueToUse();
        }

        @Override
        @Nullable
        protected Vec3 getPosition() {
            if (!this.crayfish.isInWater()) {
                return super.getPosition();
            }

            BlockPos result = null;
            int range = this.range;
            for (int i = 0; i < 15; ++i) {
                BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos().set(this.crayfish.blockPosition().offset(
                        this.crayfish.getRandom().nextInt(range) - range / 2,
                        3,
                        this.crayfish.getRandom().nextInt(range) - range / 2
                ));
                // Sinks through both air and water, so the probe stops on the first block that is
                // neither, above y 1.
                while ((this.crayfish.level().isEmptyBlock(mutableBlockPos)
                        || this.crayfish.level().getFluidState(mutableBlockPos).is(FluidTags.WATER))
                        && mutableBlockPos.getY() > 1) {
                    mutableBlockPos.move(Direction.DOWN);
                }

                BlockPos blockPos = new BlockPos(mutableBlockPos);
                // Only counted where the block above is water resting on a solid, fluid-free
                // block; the last matching probe wins.
                if (isBottomOfWaterbed(this.crayfish.level(), blockPos.above())) {
                    result = blockPos;
                }
            }
            return result == null ? null : new Vec3((double) result.getX() + 0.5, (double) result.getY() + 0.5, (double) result.getZ() + 0.5);
        }

        private static boolean isBottomOfWaterbed(LevelAccessor level, BlockPos blockPos) {
            return level.getFluidState(blockPos).is(FluidTags.WATER)
                    && level.getFluidState(blockPos.below()).isEmpty()
                    && level.getBlockState(blockPos.below()).canOcclude();
        }
    }
}
