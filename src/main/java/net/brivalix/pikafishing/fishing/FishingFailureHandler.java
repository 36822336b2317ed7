/*
 * Applies the penalties and feedback for a failed fishing attempt, both unhook and line break,
 * shared by the minigame and automatic fishing paths. A line break plays a break sound, grants an
 * advancement and takes a share of the rod's maximum durability; an unhook only plays the retrieve
 * sound. Both outcomes then consume bait, end the casting streak when the rod has the fishstealer
 * tackle, and, under the debug game rule, send the player a summary of the attempt.
 */
package net.brivalix.pikafishing.fishing;

import net.brivalix.pikafishing.config.FishingMinigameConfig;
import net.brivalix.pikafishing.init.ModGameRules;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.brivalix.pikafishing.potion.CastingStreakMobEffect;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class FishingFailureHandler {
    private FishingFailureHandler() {
    }

    /**
     * For callers with no prepared attempt; the debug output then shows nothing caught and 0 XP.
     */
    public static void handleMinigameFailure(ServerPlayer player, ItemStack rodStack, boolean lineBreak) {
        handleMinigameFailure(player, rodStack, lineBreak, null, 0);
    }

    public static void handleMinigameFailure(ServerPlayer player, ItemStack rodStack, boolean lineBreak, FishingEventHandler.PreparedFishingAttempt preparedAttempt) {
        handleMinigameFailure(player, rodStack, lineBreak, preparedAttempt, 0);
    }

    /**
     * rewardXp appears only in the debug message; this method grants no experience.
     */
    public static void handleMinigameFailure(ServerPlayer player, ItemStack rodStack, boolean lineBreak, FishingEventHandler.PreparedFishingAttempt preparedAttempt, int rewardXp) {
        Level level = player.level();
        if (lineBreak) {
            FishingRewards.awardLineBreakAdvancement(player);
            level.playSound(null, player.blockPosition(), SoundEvents.ITEM_BREAK, SoundSource.PLAYERS, 0.8f, 0.8f);
            if (!rodStack.isEmpty()) {
                // The fraction is truncated toward zero; for example, a rod with 64 max durability
                // and a ratio of 0.25 takes 16 extra damage, applied to the slot of whichever hand
                // holds this rod.
                int extraDamage = (int) (rodStack.getMaxDamage() * FishingMinigameConfig.value(FishingMinigameConfig.LINE_BREAK_DURABILITY_RATIO));
                rodStack.hurtAndBreak(extraDamage, player, LivingEntity.getSlotForHand(FishingRodHelperUtil.getHandForRod(player, rodStack)));
            }
        } else {
            level.playSound(null, player.blockPosition(), SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.PLAYERS, 0.6f, 0.7f);
        }
        if (!rodStack.isEmpty()) {
            // Bait is consumed on both failure outcomes whenever a rod stack is present.
            FishingRodHelperUtil.consumeBait(rodStack, player, ItemStack.EMPTY, true);
        }
        // Failing with the fishstealer tackle fitted ends the casting streak effect.
        if (FishingToolUtil.hasBravesFishstealer(FishingToolUtil.getActiveTackles(rodStack))) {
            CastingStreakMobEffect.remove(player);
        }
        // Outcome is LINE_BREAK or UNHOOK according to the flag, perfect is always false, and open
        // water is reported as not applicable.
        if (level.getGameRules().getBoolean(ModGameRules.RULE_DEBUG)) {
            ItemStack loot = preparedAttempt != null ? preparedAttempt.loot() : ItemStack.EMPTY;
            int itemLevel = preparedAttempt != null ? preparedAttempt.itemLevel() : 0;
            // Rods that are not ISpecialFishingRod report level 0.
            int rodLevel = !rodStack.isEmpty() && rodStack.getItem() instanceof ISpecialFishingRod specialRod ? specialRod.getRodLevel() : 0;
            player.displayClientMessage(Component.translatable(
                    "tips.pikafishing.debug_fishing_result",
                    loot.isEmpty() ? Component.translatable("tips.pikafishing.nothing_caught") : loot.getHoverName(),
                    itemLevel,
                    rodLevel,
                    FishingRewards.getOutcomeDebugName(lineBreak ? FishingEventHandler.FishingOutcome.LINE_BREAK : FishingEventHandler.FishingOutcome.UNHOOK),
                    FishingRewards.getPerfectDebugName(false),
                    rewardXp,
                    FishingRewards.getDebugBiomeName(preparedAttempt),
                    FishingRewards.getDebugLootTableName(preparedAttempt),
                    Component.translatable("tips.pikafishing.debug_open_water.not_applicable")
            ), false);
        }
    }

    /**
     * Automatic fishing failures get the same penalties and debug output as minigame failures.
     */
    public static void handleAutoFishingFailure(ServerPlayer player, ItemStack rodStack, boolean lineBreak, FishingEventHandler.PreparedFishingAttempt preparedAttempt, int rewardXp) {
        handleMinigameFailure(player, rodStack, lineBreak, preparedAttempt, rewardXp);
    }
}
