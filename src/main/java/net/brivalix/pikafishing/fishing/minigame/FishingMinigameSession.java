/*
 * Runs one fishing minigame: a marker on a 0..1 bar drifts left and is pushed right while the
 * player presses, a catch zone may wander, and a progress meter from 0 to 100 decides success. The
 * constructor fixes per-attempt multipliers from player and rod levels relative to the loot's item
 * level. It also snapshots the rod's fishing inventory so matchesRod can tell whether the same rod
 * is still held. Callers feed input through setPressing, advance the state with tick, read
 * isSuccess and isFailure, and poll shouldSync to decide when to sync state. A pulse bobber adds a
 * one-shot charged freeze, and an optional treasure appears at a preset tick away from the zone.
 */
package net.brivalix.pikafishing.fishing.minigame;

import static net.brivalix.pikafishing.config.FishingMinigameConfig.*;

import java.util.UUID;

import net.brivalix.pikafishing.config.FishBehaviorConfig;
import net.brivalix.pikafishing.config.FishingMinigameConfig;
import net.brivalix.pikafishing.content.FishingDefinitions.FailureType;
import net.brivalix.pikafishing.content.FishingDefinitions.FishBehavior;
import net.brivalix.pikafishing.content.MinigameNumerics;
import net.brivalix.pikafishing.fishing.FishingEventHandler.PreparedFishingAttempt;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class FishingMinigameSession {
    private final UUID playerId;
    private final int hookId;
    private final InteractionHand rodHand;
    private final Item rodItem;
    /**
     * Deep copy of the rod's FishingInv compound taken at creation, or an empty tag when the rod
     * has none.
     */
    private final CompoundTag fishingInventorySnapshot;
    private final PreparedFishingAttempt preparedAttempt;
    private final float movementMultiplier;
    private final float fishZoneMovementMultiplier;
    private final RandomSource random;
    private final float progressGainMultiplier;
    private final float giantProgressGainMultiplier;
    private final float outsideZoneProgressDecayMultiplier;
    private final boolean hasPulseBobber;
    private final boolean hasDziBeadBobber;
    private final FishBehavior fishBehavior;
    private final boolean movingFish;
    /**
     * Integer.MAX_VALUE when treasure is not eligible, so the spawn check in tick can never pass.
     */
    private final int treasureSpawnTick;
    private final float treasureSideRoll;
    private final float treasurePositionRoll;

    private float progress = FishingMinigameConfig.value(FishingMinigameConfig.INITIAL_PROGRESS);
    /**
     * Highest progress ever reached; isUnhookNearMiss reads it because progress itself may have
     * decayed to zero by the time of failure.
     */
    private float maxProgress = FishingMinigameConfig.value(FishingMinigameConfig.INITIAL_PROGRESS);
    private float markerPos = FishingMinigameConfig.value(FishingMinigameConfig.INITIAL_ZONE_CENTER);
    private float markerVelocity = FishingMinigameConfig.value(FishingMinigameConfig.INITIAL_MARKER_VELOCITY);
    private float zoneCenter = FishingMinigameConfig.value(FishingMinigameConfig.INITIAL_ZONE_CENTER);
    private float zoneWidth = FishingMinigameConfig.value(FishingMinigameConfig.BASE_ZONE_WIDTH);
    private boolean pressing;
    /**
     * Cleared for good the first tick the marker ends outside the zone or hits an edge.
     */
    private boolean perfect = true;
    private FailureType failureType = FailureType.NONE;
    /**
     * Counts only non-pulse ticks, so the timeout and the pulse charge both pause while a pulse is
     * active.
     */
    private int ticks;
    private int syncTicker;
    /**
     * Remaining frozen ticks of an active pulse; zero when no pulse is running.
     */
    private int pulseTicks;
    private boolean pulseUsed;
    private boolean pulseFullyCharged;
    private boolean pulseChargeSoundPlayed; // internal one-shot tracker
    private float zoneVelocity;
    private float zoneTarget = FishingMinigameConfig.value(FishingMinigameConfig.INITIAL_ZONE_CENTER);
    private int behaviorDecisionTicks;
    private boolean treasureVisible;
    private boolean treasureCollected;
    private float treasurePos;
    private final ItemStack treasureLoot;
    private final String treasureIconType;
    /**
     * Sentinel that no real game tick equals, so the first setPressing call is always accepted.
     */
    private long lastInputTick = Long.MIN_VALUE;

    private static final float DZI_BEAD_BOBBER_VELOCITY_DAMPING_MULTIPLIER = 0.95F;
    private static final float DZI_BEAD_BOBBER_IDLE_PROGRESS_MULTIPLIER = 0.15F;
    public static final float NEAR_MISS_PROGRESS_THRESHOLD = 99.0F;

    public FishingMinigameSession(
            UUID playerId,
            int hookId,
            InteractionHand rodHand,
            ItemStack rodStack,
            PreparedFishingAttempt preparedAttempt,
            int playerFishingLevel,
            int rodLevel,
            float outsideZoneProgressDecayMultiplier,
            float zoneWidthBonus,
            float progressGainMod,
            float zoneWidthMod,
            boolean hasPulseBobber,
            boolean hasDziBeadBobber,
            boolean treasureEligible,
            int treasureSpawnTick,
            float treasureSideRoll,
            float treasurePositionRoll,
            RandomSource random,
            ItemStack treasureLoot,
            String treasureIconType
    ) {
        this.playerId = playerId;
        this.hookId = hookId;
        this.rodHand = rodHand;
        this.rodItem = rodStack.getItem();
        var inv = fishingInventory(rodStack);
        // Copied so later edits to the rod's data cannot change the snapshot; an absent inventory
        // is stored as an empty tag so matchesRod compares like with like.
        this.fishingInventorySnapshot = inv != null ? inv.copy() : new CompoundTag();
        this.preparedAttempt = preparedAttempt;
        this.random = random;
        this.outsideZoneProgressDecayMultiplier = outsideZoneProgressDecayMultiplier;
        this.hasPulseBobber = hasPulseBobber;
        this.hasDziBeadBobber = hasDziBeadBobber;
        this.fishBehavior = selectBehavior(preparedAttempt.loot());
        this.movingFish = isFish(preparedAttempt.loot());
        this.treasureSpawnTick = treasureEligible ? treasureSpawnTick : Integer.MAX_VALUE;
        this.treasureSideRoll = treasureSideRoll;
        this.treasurePositionRoll = treasurePositionRoll;
        this.treasureLoot = treasureLoot.copy();
        this.treasureIconType = treasureIconType;
        // Positive when the player or rod outranks the loot's item level, negative when below it.
        int playerLevelDiff = playerFishingLevel - preparedAttempt.itemLevel();
        int rodLevelDiff = rodLevel - preparedAttempt.itemLevel();
        this.movementMultiplier = MinigameNumerics.levelMultiplier(playerLevelDiff, value(MOVEMENT_MULTIPLIER_PER_LEVEL), value(MOVEMENT_MULTIPLIER_MIN), value(MOVEMENT_MULTIPLIER_MAX));
        // Each rod level above the item lowers this factor; with a per-level step of 0.05, a rod
        // two levels above gives 1 - 2 * 0.05 = 0.9, and the combined zone factor is then clamped
        // to the configured range.
        float rodMovementMultiplier = 1.0F - rodLevelDiff * value(ROD_MOVEMENT_MULTIPLIER_PER_LEVEL);
        this.fishZoneMovementMultiplier = MinigameNumerics.clamp(this.movementMultiplier * rodMovementMultiplier, value(ROD_MOVEMENT_MULTIPLIER_MIN), value(ROD_MOVEMENT_MULTIPLIER_MAX));
        // Fish get a level-scaled gain plus progressGainMod, clamped; any other loot gets one flat
        // multiplier that ignores levels and the mod.
        this.progressGainMultiplier = isFish(preparedAttempt.loot()) ? Mth.clamp(1.0F + playerLevelDiff * value(PROGRESS_GAIN_MULTIPLIER_PER_LEVEL) + progressGainMod, value(PROGRESS_GAIN_MULTIPLIER_MIN), value(PROGRESS_GAIN_MULTIPLIER_MAX)) : value(NON_FISH_PROGRESS_GAIN_MULTIPLIER);
        // A missing precomputed weight counts as not giant, giving a neutral 1.0.
        this.giantProgressGainMultiplier = preparedAttempt.precomputedWeight() != null && preparedAttempt.precomputedWeight().isGiant() ? value(GIANT_PROGRESS_GAIN_MULTIPLIER) : 1.0F;
        this.zoneWidth = MinigameNumerics.zoneWidth(value(BASE_ZONE_WIDTH), rodLevelDiff, value(ZONE_WIDTH_PER_ROD_LEVEL), zoneWidthBonus, zoneWidthMod, value(MIN_ZONE_WIDTH), value(MAX_ZONE_WIDTH));
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public int getHookId() {
        return hookId;
    }

    /**
     * A rod only matches if the hand, item and fishing inventory all equal the values captured at
     * creation; a missing inventory is compared as an empty tag, as in the constructor.
     */
    public boolean matchesRod(ItemStack currentRod, InteractionHand currentHand) {
        if (currentHand != rodHand || currentRod.getItem() != rodItem) {
            return false;
        }
        var inv = fishingInventory(currentRod);
        return fishingInventorySnapshot.equals(inv != null ? inv : new CompoundTag());
    }

    public PreparedFishingAttempt getPreparedAttempt() {
        return preparedAttempt;
    }

    public float getProgress() {
        return progress;
    }

    /// True when the session failed via UNHOOK but had reached at least 99% progress, meaning the
    /// fight was essentially completed and only narrowly lost.
    public boolean isUnhookNearMiss() {
        return failureType == FailureType.UNHOOK && maxProgress >= NEAR_MISS_PROGRESS_THRESHOLD;
    }

    public float getMarkerPos() {
        return markerPos;
    }

    public float getZoneCenter() {
        return zoneCenter;
    }

    public float getZoneWidth() {
        return zoneWidth;
    }

    public boolean isPressing() {
        return pressing;
    }

    public int getRemainingTicks() {
        // Floored at zero so callers never see a negative count once the duration is exceeded.
        return Math.max(0, MAX_DURATION_TICKS.get() - ticks);
    }

    public boolean hasPulseBobber() {
        return hasPulseBobber;
    }

    public FishBehavior getFishBehavior() {
        return fishBehavior;
    }

    public boolean isTreasureVisible() {
        return treasureVisible;
    }

    public boolean isTreasureCollected() {
        return treasureCollected;
    }

    public float getTreasurePos() {
        return treasurePos;
    }

    public ItemStack getTreasureLoot() {
        // Returns a copy so callers cannot modify the stored treasure.
        return treasureLoot.copy();
    }

    public String getTreasureIconType() {
        return treasureIconType;
    }

    public float getPulseChargeProgress() {
        // Drops to zero once the pulse is spent; otherwise the fraction of PULSE_CHARGE_TICKS
        // elapsed, which stays still during a pulse because ticks does not advance then.
        if (!hasPulseBobber || pulseUsed) return 0F;
        return Mth.clamp((float) ticks / PULSE_CHARGE_TICKS.get(), 0F, 1F);
    }

    public void setPressing(boolean pressing, long gameTick) {
        // Only the first input per game tick is applied; a second call in the same tick is ignored
        // even if it carries a different value.
        if (lastInputTick == gameTick) {
            return;
        }
        lastInputTick = gameTick;
        this.pressing = pressing;
    }

    public boolean isPulseFrozen() {
        return pulseTicks > 0;
    }

    public boolean isPulseUsed() {
        return pulseUsed;
    }

    /** Returns true exactly once when the pulse meter reaches 100% charge while the fight is active. */
    public boolean consumePulseFullyCharged() {
        if (!pulseFullyCharged) return false;
        pulseFullyCharged = false;
        return true;
    }

    public boolean activatePulse() {
        // Needs a full charge, no earlier use and no pulse already running; the pulse can fire
        // once per session.
        if (pulseUsed || pulseTicks > 0 || ticks < PULSE_CHARGE_TICKS.get()) {
            return false;
        }
        pulseTicks = PULSE_DURATION_TICKS.get();
        pulseUsed = true;
        return true;
    }

    public boolean isPerfect() {
        return perfect;
    }

    public FailureType getFailureType() {
        return failureType;
    }

    public void tick() {
        syncTicker++;

        // While a pulse runs, marker, zone, treasure and timeout are all frozen and progress can
        // only rise, and only when the marker already sits in the zone.
        if (pulseTicks > 0) {
            pulseTicks--;
            if (isMarkerInZone()) {
                progress += value(PULSE_PROGRESS_GAIN_PER_TICK) * giantProgressGainMultiplier;
            }
            progress = Mth.clamp(progress, 0F, 100F);
            maxProgress = Math.max(maxProgress, progress);
            if (progress <= 0F && failureType == FailureType.NONE) {
                failureType = FailureType.UNHOOK;
            }
            return;
        }

        ticks++;
        // Raises the one-shot charged flag the first tick charge is complete, for
        // consumePulseFullyCharged to report.
        if (hasPulseBobber && !pulseUsed && !pulseChargeSoundPlayed && ticks >= PULSE_CHARGE_TICKS.get()) {
            pulseFullyCharged = true;
            pulseChargeSoundPlayed = true;
        }
        boolean inZone = isMarkerInZone();
        float leftDrift = inZone ? value(LEFT_DRIFT_INSIDE_ZONE) : value(LEFT_DRIFT_OUTSIDE_ZONE);
        float rightControl = inZone ? value(RIGHT_CONTROL_INSIDE_ZONE) : value(RIGHT_CONTROL_OUTSIDE_ZONE);

        // Drift and push strengths depend on whether the marker started this tick inside the zone,
        // and both are scaled by the level-based movement multiplier.
        markerVelocity -= leftDrift * movementMultiplier;
        if (pressing) {
            markerVelocity += rightControl * movementMultiplier;
        }
        // Damping runs after the forces, so with no input the velocity settles at a steady
        // leftward speed rather than growing without bound.
        markerVelocity *= value(VELOCITY_DAMPING);
        if (hasDziBeadBobber) {
            markerVelocity *= DZI_BEAD_BOBBER_VELOCITY_DAMPING_MULTIPLIER;
        }
        // The clamp pins the marker at 0 or 1, which the edge check below treats as a line break.
        markerPos = Mth.clamp(markerPos + markerVelocity, 0F, 1F);

        if (movingFish) {
            tickFishZone();
        }
        // The position is picked once, from the zone's location on this tick.
        if (!treasureVisible && ticks >= treasureSpawnTick) {
            treasurePos = selectTreasurePositionOutsideZone();
            treasureVisible = true;
        }
        // Collected when the marker is within half the treasure hitbox of its position; collection
        // is permanent.
        if (treasureVisible && !treasureCollected && Math.abs(markerPos - treasurePos) <= value(TREASURE_HITBOX_WIDTH) * 0.5F) {
            treasureCollected = true;
        }

        // Touching either end of the bar ends the fight and overwrites any earlier failure type;
        // returning here skips the progress update.
        if (markerPos <= 0F || markerPos >= 1F) {
            perfect = false;
            failureType = FailureType.LINE_BREAK;
            return;
        }

        // Re-checked because the marker and the zone both moved since inZone was read above.
        boolean markerInZone = isMarkerInZone();
        if (!markerInZone) {
            perfect = false;
        }

        if (markerInZone) {
            // Pressing in the zone gains progress; the Dzi Bead bobber turns idle in-zone decay
            // into 15% of the pressing gain.
            if (pressing) {
                progress += value(PROGRESS_GAIN_IN_ZONE_WHILE_PRESSING) * progressGainMultiplier * giantProgressGainMultiplier;
            } else if (hasDziBeadBobber) {
                progress += value(PROGRESS_GAIN_IN_ZONE_WHILE_PRESSING) * progressGainMultiplier * DZI_BEAD_BOBBER_IDLE_PROGRESS_MULTIPLIER * giantProgressGainMultiplier;
            } else {
                progress -= value(PROGRESS_DECAY_IN_ZONE);
            }
        } else {
            progress -= value(PROGRESS_DECAY_OUTSIDE_ZONE) * outsideZoneProgressDecayMultiplier;
        }
        progress = Mth.clamp(progress, 0F, 100F);
        maxProgress = Math.max(maxProgress, progress);

        // Failure fires on zero progress or on timeout; success is not set here but read by
        // isSuccess from progress reaching 100.
        if (progress <= 0F && failureType == FailureType.NONE) {
            failureType = FailureType.UNHOOK;
        } else if (ticks >= MAX_DURATION_TICKS.get() && failureType == FailureType.NONE) {
            failureType = FailureType.UNHOOK;
        }
    }

    public boolean isMarkerInZone() {
        // Inclusive on both zone edges.
        return Math.abs(markerPos - zoneCenter) <= zoneWidth * 0.5F;
    }

    public boolean isSuccess() {
        return progress >= 100F;
    }

    public boolean isFailure() {
        return failureType != FailureType.NONE;
    }

    public boolean shouldSync() {
        // Returns true at most once per interval and resets the counter; the counter also advances
        // during pulse ticks.
        if (syncTicker >= SYNC_INTERVAL_TICKS.get()) {
            syncTicker = 0;
            return true;
        }
        return false;
    }

    /**
     * A per-item config override wins, then tags are checked in the fixed order legendary,
     * erratic, dart, drift, with calm as the default.
     */
    private static FishBehavior selectBehavior(ItemStack stack) {
        var itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        var override = itemId != null ? FishBehaviorConfig.getOverride(itemId) : null;
        if (override != null) return override;
        if (stack.is(ModTags.FISH_BEHAVIOR_LEGENDARY)) {
            return FishBehavior.LEGENDARY;
        }
        if (stack.is(ModTags.FISH_BEHAVIOR_ERRATIC)) {
            return FishBehavior.ERRATIC;
        }
        if (stack.is(ModTags.FISH_BEHAVIOR_DART)) {
            return FishBehavior.DART;
        }
        if (stack.is(ModTags.FISH_BEHAVIOR_DRIFT)) {
            return FishBehavior.DRIFT;
        }
        return FishBehavior.CALM;
    }

    private void tickFishZone() {
        // Starts at zero, so the first call picks a target at once; later targets are drawn
        // uniformly between the behavior's min and max.
        behaviorDecisionTicks--;
        float speed = value(FISH_ZONE_BASE_SPEED) * fishZoneMovementMultiplier;
        if (behaviorDecisionTicks <= 0) {
            behaviorDecisionTicks = FishingMinigameConfig.behaviorDecisionTicks(fishBehavior);
            float targetMin = FishingMinigameConfig.behaviorTargetMin(fishBehavior);
            zoneTarget = targetMin + random.nextFloat() * (FishingMinigameConfig.behaviorTargetMax(fishBehavior) - targetMin);
        }
        // Legendary fish use their burst speed during the last two ticks before each new target.
        float behaviorSpeed = speed * (fishBehavior == FishBehavior.LEGENDARY && behaviorDecisionTicks <= 2 ? FishingMinigameConfig.behaviorBurstSpeed(fishBehavior) : FishingMinigameConfig.behaviorSpeed(fishBehavior));
        // The pull toward the target is capped at behaviorSpeed and scaled by 0.18; with target
        // 0.8, center 0.5 and speed 0.1, velocity gains 0.1 * 0.18 = 0.018.
        zoneVelocity += Mth.clamp(zoneTarget - zoneCenter, -behaviorSpeed, behaviorSpeed) * 0.18F;
        zoneVelocity *= FishingMinigameConfig.behaviorDamping(fishBehavior);
        // Clamped by half the width on each side so the whole zone stays on the bar.
        zoneCenter = Mth.clamp(zoneCenter + zoneVelocity, zoneWidth * 0.5F, 1F - zoneWidth * 0.5F);
    }

    private float selectTreasurePositionOutsideZone() {
        float margin = value(TREASURE_HITBOX_WIDTH) * 0.5F;
        // Free space left and right of the zone after leaving half a hitbox of margin; center 0.5,
        // width 0.4, margin 0.05 gives 0.25 on each side.
        float leftFree = Math.max(0F, zoneCenter - zoneWidth * 0.5F - margin);
        float rightStart = zoneCenter + zoneWidth * 0.5F + margin;
        float rightFree = Math.max(0F, 1F - rightStart);
        float totalFree = leftFree + rightFree;
        // With no free space on either side, the raw position roll is used directly.
        if (totalFree <= 0F) return treasurePositionRoll;
        return MinigameNumerics.outsideTreasurePosition(zoneCenter, zoneWidth, value(TREASURE_HITBOX_WIDTH), treasureSideRoll, treasurePositionRoll);
    }

    private static CompoundTag fishingInventory(ItemStack stack) {
        var data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Tag type 10 is the NBT compound type, so a FishingInv entry of any other type counts as
        // absent.
        return data.contains("FishingInv", 10) ? data.getCompound("FishingInv") : null;
    }

    /**
     * Counts as a fish if the item carries the vanilla fishes tag or any of the size-class fish
     * tags.
     */
    private static boolean isFish(ItemStack stack) {
        return stack.is(ItemTags.FISHES)
                || stack.is(ModTags.FISHES_SMALL)
                || stack.is(ModTags.FISHES_SMALL_MEDIUM)
                || stack.is(ModTags.FISHES_MEDIUM)
                || stack.is(ModTags.FISHES_MEDIUM_LARGE)
                || stack.is(ModTags.FISHES_LARGE);
    }

}
