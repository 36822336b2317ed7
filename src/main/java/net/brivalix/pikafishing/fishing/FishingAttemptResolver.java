/*
 * Resolves a finished fishing attempt on the server. It turns the prepared attempt's loot into
 * dropped entities, fishing experience, vanilla stats, chat messages and aquatic guide records.
 * The overload chain fills in defaults (not perfect, XP override -1, not automatic, no treasure,
 * no extra drops) until the last overload does the work. Inside it, weight is settled first, then
 * drops are built, spawned and rewarded, and bait is consumed last. spawnFishedDrop launches each
 * stack from the hook toward the player, either as a living creature or as an item.
 * reelInCapturedEntity is a shorter path for an already captured stack and skips weight and
 * experience.
 */
package net.brivalix.pikafishing.fishing;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.config.FishingMinigameConfig;
import net.brivalix.pikafishing.content.FishingDefinitions;
import net.brivalix.pikafishing.entity.hook.FishingMedium;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.brivalix.pikafishing.potion.CastingStreakMobEffect;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public final class FishingAttemptResolver {

    private FishingAttemptResolver() {
    }

    /**
     * Builds the prepared attempt itself through FishingAttemptPreparer, then resolves it as a
     * non-perfect catch with every other default.
     */
    public static void resolveFishingAttempt(Player player, FishingHook hook, ItemStack rodStack) {
        resolvePreparedFishingAttempt(player, hook, rodStack, FishingAttemptPreparer.prepareFishingAttempt(player, hook, rodStack), false);
    }

    public static void resolvePreparedFishingAttempt(Player player, FishingHook hook, ItemStack rodStack, FishingEventHandler.PreparedFishingAttempt preparedAttempt) {
        resolvePreparedFishingAttempt(player, hook, rodStack, preparedAttempt, false);
    }

    public static void resolvePreparedFishingAttempt(Player player, FishingHook hook, ItemStack rodStack, FishingEventHandler.PreparedFishingAttempt preparedAttempt, boolean perfectCatch) {
        // -1 means "no override": the full method uses the override only when it is zero or more.
        resolvePreparedFishingAttempt(player, hook, rodStack, preparedAttempt, perfectCatch, -1);
    }

    public static void resolvePreparedFishingAttempt(Player player, FishingHook hook, ItemStack rodStack, FishingEventHandler.PreparedFishingAttempt preparedAttempt, boolean perfectCatch, int rewardXpOverride) {
        resolvePreparedFishingAttempt(player, hook, rodStack, preparedAttempt, perfectCatch, rewardXpOverride, false);
    }

    public static void resolvePreparedFishingAttempt(Player player, FishingHook hook, ItemStack rodStack, FishingEventHandler.PreparedFishingAttempt preparedAttempt, boolean perfectCatch, int rewardXpOverride, boolean automaticFishing) {
        resolvePreparedFishingAttempt(player, hook, rodStack, preparedAttempt, perfectCatch, rewardXpOverride, automaticFishing, false);
    }

    public static void resolvePreparedFishingAttempt(Player player, FishingHook hook, ItemStack rodStack, FishingEventHandler.PreparedFishingAttempt preparedAttempt, boolean perfectCatch, int rewardXpOverride, boolean automaticFishing, boolean collectedTreasure) {
        // The empty list is only iterated, never added to, so an immutable list is enough.
        resolvePreparedFishingAttempt(player, hook, rodStack, preparedAttempt, perfectCatch, rewardXpOverride, automaticFishing, collectedTreasure, List.of());
    }

    /**
     * A null preparedAttempt is handled like empty loot, which ends with the "nothing caught"
     * message. A non-empty catch of a guide fish later reads hook.blockPosition(), so it needs a
     * hook.
     */
    public static void resolvePreparedFishingAttempt(Player player, FishingHook hook, ItemStack rodStack, FishingEventHandler.PreparedFishingAttempt preparedAttempt, boolean perfectCatch, int rewardXpOverride, boolean automaticFishing, boolean collectedTreasure, List<ItemStack> extraDrops) {
        Level level = player.level();
        // All rewards, spawning and messages happen server-side only; on the client the call has
        // no effect.
        if (level.isClientSide) {
            return;
        }

        // Works on a copy, so marking it as giant below leaves the prepared attempt's own stack
        // unchanged.
        ItemStack loot = preparedAttempt != null ? preparedAttempt.loot().copy() : ItemStack.EMPTY;
        int itemLevel = preparedAttempt != null ? preparedAttempt.itemLevel() : 0;
        int rewardXp = 0;

        if (loot.isEmpty()) {
            player.displayClientMessage(Component.translatable("tips.pikafishing.nothing_caught"), true);
            // The retrieve sound plays for a plain hook or a fluid hook fishing in water; other
            // media stay silent.
            if (!(hook instanceof FluidFishingHookEntity adaptiveHook) || adaptiveHook.getActiveMedium() == FishingMedium.WATER) {
                level.playSound(null, player.blockPosition(), SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.PLAYERS, 0.5F, 0.4F);
            }
            return;
        }

        boolean hasWeight = FishWeightCalculator.hasWeight(loot);
        FishingDefinitions.WeightResult weightResult = null;
        if (hasWeight) {
            List<ItemStack> tackles = FishingToolUtil.getActiveTackles(rodStack);
            boolean hasSakuraWindChime = FishingToolUtil.hasSakuraWindChime(tackles);
            // A weight computed during preparation wins. Otherwise it is calculated here, with 4
            // passed for automatic fishing instead of 1.
            weightResult = preparedAttempt != null ? preparedAttempt.precomputedWeight() : null;
            if (weightResult == null) {
                float giantChanceMultiplier = FishingToolUtil.getGiantChanceMultiplier(tackles);
                weightResult = FishWeightCalculator.calculate(loot, level, automaticFishing ? 4 : 1, hasSakuraWindChime, giantChanceMultiplier);
            }
            // Marking happens before the loot is copied into the drop list, so the spawned stack
            // carries the giant data.
            if (weightResult.isGiant()) {
                FishWeightCalculator.markAsGiant(loot, weightResult.weightKg());
            }
            // The wind chime is consumed after the weight calculation that used it. The break
            // sound plays only when consumeTackle reports success.
            if (hasSakuraWindChime && net.brivalix.pikafishing.item.rod.FishingRodHelperUtil.consumeTackle(rodStack, net.brivalix.pikafishing.init.ModItems.get("sakura_wind_chime"))) {
                level.playSound(null, player.blockPosition(), net.brivalix.pikafishing.init.ModSounds.SAKURA_WIND_CHIME_BREAK.get(), SoundSource.PLAYERS, 0.4F, 1.0F);
            }
        }

        // Used only in the debug message further down.
        int rodLevel = !rodStack.isEmpty() && rodStack.getItem() instanceof ISpecialFishingRod specialRod ? specialRod.getRodLevel() : 0;

        List<ItemStack> itemsToSpawn = new ArrayList<>();
        // Index 0 is always the main loot; spawning relies on that position for the living-catch
        // case.
        itemsToSpawn.add(loot.copy());
        if (!rodStack.isEmpty()) {
            List<ItemStack> tackles = FishingToolUtil.getActiveTackles(rodStack);
            // Tackle effects run before the extra drops are appended, so those extras are not in
            // the list they receive.
            FishingToolUtil.applyAllTackleEffects(tackles, itemsToSpawn, level, player);
        }
        // Empty extra stacks are skipped, and the others are copied before spawning.
        for (ItemStack extraDrop : extraDrops) {
            if (!extraDrop.isEmpty()) {
                itemsToSpawn.add(extraDrop.copy());
            }
        }

        for (int i = 0; i < itemsToSpawn.size(); i++) {
            // Only the first stack, and only with a cryogenic hook, may become a living creature;
            // all other stacks drop as items.
            spawnFishedDrop(player, hook, itemsToSpawn.get(i), i == 0 && FishingRodSupport.hasCryogenicFishHook(rodStack));
        }

        // The vanilla-style orb is separate from the mod's fishing XP and is worth nextInt(6)+1,
        // so 1 to 6 points.
        level.addFreshEntity(new ExperienceOrb(level, player.getX(), player.getY() + 0.5, player.getZ() + 0.5, level.random.nextInt(6) + 1));

        if (player instanceof ServerPlayer serverPlayer) {
            int baseXp = FishingRewards.resolveBaseXp(loot, itemLevel);
            if (collectedTreasure) {
                // The treasure bonus is at least one point over the base. With base 10 and a
                // multiplier of 1.5 it gives floor(15)=15. With a multiplier of 0.5 it gives
                // max(11, 5)=11.
                int treasureXp = (int) Math.floor(baseXp * FishingMinigameConfig.value(FishingMinigameConfig.TREASURE_BASE_XP_MULTIPLIER));
                baseXp = Math.max(baseXp + 1, treasureXp);
            }
            // An override replaces only the perfect-catch bonus; the giant and Mani Khorlo
            // multipliers below still apply to it.
            rewardXp = rewardXpOverride >= 0
                ? rewardXpOverride
                : PlayerFishingLevelData.applyPerfectBonus(baseXp, perfectCatch);
            if (weightResult != null && weightResult.isGiant()) {
                // Giant catches quintuple the XP; for example, 12 becomes 60 before the tackle
                // multiplier.
                rewardXp *= 5;
                FishingRewards.awardGiantFishAdvancement(serverPlayer);
            }
            if (FishingToolUtil.hasManiKhorlo(FishingToolUtil.getActiveTackles(rodStack))) {
                // Rounded to the nearest integer: 60 becomes 96, and 7 becomes round(11.2)=11.
                rewardXp = Math.round(rewardXp * 1.6f);
            }
            PlayerFishingLevelData.addExperience(serverPlayer, rewardXp);

            // Counts fish in every spawned stack, including tackle and extra drops, by stack size
            // rather than once per catch.
            for (ItemStack stack : itemsToSpawn) {
                if (stack.is(ItemTags.FISHES)) {
                    serverPlayer.awardStat(Stats.FISH_CAUGHT, stack.getCount());
                }
            }
            FishingRewards.awardPerfectOperationStat(serverPlayer, perfectCatch);
            FishingRewards.awardCodCaughtStat(serverPlayer, loot);
            FishingRewards.awardEnchantedBookCaughtStat(serverPlayer, loot);

            if (FishingToolUtil.hasBravesFishstealer(FishingToolUtil.getActiveTackles(rodStack))) {
                CastingStreakMobEffect.applyOrUpgrade(serverPlayer);
            }
        }

        if (!rodStack.isEmpty()) {
            // Bait is consumed only after a successful catch; the empty-loot path returned earlier
            // without reaching this.
            net.brivalix.pikafishing.item.rod.FishingRodHelperUtil.consumeBait(rodStack, player, loot, false);
        }

        // The outcome is always reported as SUCCESS here, since the failed case has already
        // returned.
        if (player.level().getGameRules().getBoolean(net.brivalix.pikafishing.init.ModGameRules.RULE_DEBUG)) {
            player.displayClientMessage(
                Component.translatable(
                    "tips.pikafishing.debug_fishing_result",
                    loot.getHoverName(),
                    itemLevel,
                    rodLevel,
                    FishingRewards.getOutcomeDebugName(FishingEventHandler.FishingOutcome.SUCCESS),
                    FishingRewards.getPerfectDebugName(perfectCatch),
                    rewardXp,
                    FishingRewards.getDebugBiomeName(preparedAttempt),
                    FishingRewards.getDebugLootTableName(preparedAttempt),
                    FishingRewards.getOpenWaterDebugName(hook)
                ),
                false
            );
        }

        // Exactly one result message is sent: this plain one without a weight, or the weighted one
        // below.
        if (weightResult == null) {
            player.displayClientMessage(
                Component.translatable(
                    "tips.pikafishing.fishing_result",
                    loot.getHoverName(),
                    FishingRewards.getPerfectDebugName(perfectCatch),
                    rewardXp
                ),
                false
            );
        }

        if (weightResult != null) {
            player.displayClientMessage(
                Component.translatable("tips.pikafishing.fish_weight",
                    loot.getHoverName(),
                    Component.literal(weightResult.formatted()),
                    FishingRewards.getPerfectDebugName(perfectCatch),
                    rewardXp),
                false);

            // Broadcasting needs both a giant result and the game rule. The server is null-checked
            // before use.
            if (weightResult.isGiant() && level.getGameRules().getBoolean(net.brivalix.pikafishing.init.ModGameRules.RULE_GIANT_BROADCAST)) {
                net.minecraft.server.MinecraftServer server = player.getServer();
                if (server != null) {
                    server.getPlayerList().broadcastSystemMessage(
                        Component.translatable("chat.pikafishing.giant_fish",
                            player.getDisplayName(),
                            loot.getHoverName(),
                            Component.literal(weightResult.formatted())),
                        false);
                }
            }
        }

        // The registry id is the key used for both the guide lookup and the recorded catch.
        String itemId = BuiltInRegistries.ITEM.getKey(loot.getItem()).toString();
        if (GuideFishRegistry.contains(itemId)) {
            if (weightResult != null) {
                // Weightless guide catches are recorded with 0.0 kg.
                AquaticGuideData.recordCatch(player, itemId, weightResult.weightKg(), hook.blockPosition());
            } else {
                AquaticGuideData.recordCatch(player, itemId, 0.0, hook.blockPosition());
            }
        }
    }

    /**
     * Unlike a normal catch, this unlocks the guide entry rather than recording a weighted catch,
     * and it awards no fishing XP. It also always drops the stack as an item, never as a living
     * creature. An empty stack does nothing.
     */
    public static void reelInCapturedEntity(Player player, FishingHook hook, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }

        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (GuideFishRegistry.contains(itemId)) {
            AquaticGuideData.unlock(player, itemId);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // Fires the vanilla fishing-rod-hooked advancement trigger with a copy, so criteria
            // see the stack as it was before it is spawned.
            net.minecraft.advancements.CriteriaTriggers.FISHING_ROD_HOOKED.trigger(
                serverPlayer,
                FishingRodSupport.getSpecialRod(player),
                hook,
                java.util.List.of(stack.copy())
            );
        }
        spawnFishedDrop(player, hook, stack, false);
    }

    /**
     * Without a hook the drop starts at the player, so every offset and the distance are zero and
     * it gets no velocity.
     */
    static void spawnFishedDrop(Player player, FishingHook hook, ItemStack stack, boolean allowLivingCatch) {
        if (stack.isEmpty()) {
            return;
        }

        Level level = player.level();
        double hx = hook != null ? hook.getX() : player.getX();
        double hy = hook != null ? hook.getY() : player.getY();
        double hz = hook != null ? hook.getZ() : player.getZ();
        double dx = player.getX() - hx;
        double dy = player.getY() - hy;
        double dz = player.getZ() - hz;
        // The launch velocity is 10% of the offset plus an upward boost of sqrt(distance)*0.08.
        // For an offset of (4, 0, 3), the distance is 5 and the velocity is (0.4, about 0.179,
        // 0.3).
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        boolean isLavaFishing = hook instanceof net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity adaptiveHook
            && adaptiveHook.getActiveMedium() == FishingMedium.LAVA;

        if (allowLivingCatch) {
            // A null result means the stack has no living form, so it falls through to a normal
            // item drop.
            LivingEntity livingCatch = LivingCatchMapper.create(stack, level);
            if (livingCatch != null) {
                livingCatch.moveTo(hx, hy, hz, player.getYRot(), 0.0F);
                livingCatch.setDeltaMovement(new Vec3(dx * 0.1, dy * 0.1 + Math.sqrt(distance) * 0.08, dz * 0.1));
                // Giant data is copied only when the stack is marked giant and the entity supports
                // it. refreshDimensions then recomputes the entity's size.
                if (FishWeightCalculator.isGiantFish(stack) && livingCatch instanceof GiantCatchEntity giantCatch) {
                    net.minecraft.resources.ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                    giantCatch.pikafishing$setGiantCatchData(itemId != null ? itemId.toString() : "", FishWeightCalculator.getStoredWeight(stack));
                    livingCatch.refreshDimensions();
                }

                if (isLavaFishing) {
                    // 100 ticks of Fire Resistance at amplifier 0 let a creature pulled from lava
                    // survive landing.
                    livingCatch.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.FIRE_RESISTANCE, 100, 0));
                }

                level.addFreshEntity(livingCatch);
                // Returns so the stack is not also spawned as an item.
                return;
            }
        }

        ItemEntity entity = new ItemEntity(level, hx, hy, hz, stack);
        entity.setDeltaMovement(new Vec3(dx * 0.1, dy * 0.1 + Math.sqrt(distance) * 0.08, dz * 0.1));
        entity.setDefaultPickUpDelay();

        if (isLavaFishing) {
            // Lava catches start invulnerable so the item is not destroyed while flying out of the
            // lava.
            entity.setInvulnerable(true);
        }

        level.addFreshEntity(entity);

        if (isLavaFishing) {
            // Queued work later clears the invulnerability, if the item still exists, so the
            // protection does not last forever.
            net.brivalix.pikafishing.helper.ServerWorkQueue.queueServerWork(300, () -> {
                if (entity.isAlive()) {
                    entity.setInvulnerable(false);
                }
            });
        }
    }
}
