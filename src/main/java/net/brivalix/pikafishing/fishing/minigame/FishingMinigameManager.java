/*
 * Tracks at most one fishing minigame session per player, keyed by UUID, and mirrors its state to
 * that player's client. tryStart builds a session when a special rod's hook bites. onPlayerTick
 * then advances the session each server tick and settles it through finishSuccess or
 * finishFailure, or drops it through abandon once the hook or rod stops matching. With no session,
 * the same tick handler drives auto-fishing for auto-reel tackle instead: it rolls an outcome
 * without any minigame and schedules a delayed recast. Every change reaches the client through
 * sync, which sends a full snapshot packet.
 */
package net.brivalix.pikafishing.fishing.minigame;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.config.FishingMinigameConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.content.FishingDefinitions;
import net.brivalix.pikafishing.entity.hook.BlockFishingHookEntity;
import net.brivalix.pikafishing.entity.hook.FishingMedium;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.fishing.BiomeFishingLoot;
import net.brivalix.pikafishing.fishing.FishingAttemptPreparer;
import net.brivalix.pikafishing.fishing.FishingAttemptResolver;
import net.brivalix.pikafishing.fishing.FishingEventHandler;
import net.brivalix.pikafishing.fishing.FishingFailureHandler;
import net.brivalix.pikafishing.fishing.FishingRewards;
import net.brivalix.pikafishing.fishing.FishingToolUtil;
import net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData;
import net.brivalix.pikafishing.init.ModGameRules;
import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.brivalix.pikafishing.network.FishingMinigameInputPacket;
import net.brivalix.pikafishing.network.FishingMinigameSyncPacket;
import net.brivalix.pikafishing.network.NetworkHandler;
import net.brivalix.pikafishing.potion.CastingStreakMobEffect;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 钓鱼小游戏核心流程管理器。
 * <p>
 * 负责维护当前所有正在进行的钓鱼小游戏，包括启动小游戏、逐刻推进进度、
 * 成功收竿或失败时的结算、自动钓鱼与自动重抛，并在该过程中负责与客户端的同步。
 */
@EventBusSubscriber(modid = "pikafishing")
public class FishingMinigameManager {
    /**
     * Holding a key here is what makes a player count as active. That blocks a second tryStart and
     * any auto-fishing until the entry is removed by clear, abort or abandon.
     */
    private static final Map<UUID, FishingMinigameSession> SESSIONS = new ConcurrentHashMap<>();
    /**
     * Holds the pending recast per player. Because the records are immutable, each tick stores a
     * fresh record rather than mutating the old one.
     */
    private static final Map<UUID, PendingAutoRecast> PENDING_AUTO_RECASTS = new ConcurrentHashMap<>();
    /**
     * Counts down from 12 to 0 and the recast fires on the tick that sees 0. That is the
     * thirteenth session-free tick after scheduling.
     */
    private static final int AUTO_RECAST_DELAY_TICKS = 12;
    /**
     * The cooldown applied to every item in the fishing-rods tag when a session is abandoned and
     * the penalty config is on.
     */
    private static final int ABANDONED_MINIGAME_COOLDOWN_TICKS = 100;

    private FishingMinigameManager() {
    }

    public static boolean isActive(ServerPlayer player) {
        return SESSIONS.containsKey(player.getUUID());
    }

    /**
     * Returns false when there is no session. Otherwise it compares the hook's entity id with the
     * id stored at start.
     */
    public static boolean isActiveForHook(ServerPlayer player, int hookId) {
        FishingMinigameSession session = SESSIONS.get(player.getUUID());
        return session != null && session.getHookId() == hookId;
    }

    /**
     * 从 {@link FishingHook} 基类判断浮标此刻是否在咬钩。
     * <p>
     * 各个浮标实体（{@link FluidFishingHookEntity}、{@link BlockFishingHookEntity}，
     * 虚空垂钓也由前者承担）各自声明了独立的“自定义咬钩”标记，该辅助方法根据子类类型
     * 将读取请求路由到正确的标记。
     *
     * @param hook 任意浮标实例
     * @return 若浮标处于咬钩状态则返回 {@code true}
     */
    public static boolean isHookBiting(FishingHook hook) {
        // Any hook that is not one of these two types, including a plain one, never counts as
        // biting.
        if (hook instanceof FluidFishingHookEntity fluidHook) {
            return fluidHook.isCustomBiting();
        }
        if (hook instanceof BlockFishingHookEntity blockHook) {
            return blockHook.isCustomBiting();
        }
        return false;
    }

    /**
     * The pulse is ignored unless a session exists, the held special rod still matches the
     * session's rod and hand, and the session was started with a pulse bobber. The sound plays
     * only when the session reports the pulse was actually released.
     */
    public static void activatePulse(ServerPlayer player) {
        FishingMinigameSession session = SESSIONS.get(player.getUUID());
        if (session == null) {
            return;
        }
        ItemStack rod = FishingRodHelperUtil.getHeldSpecialRod(player);
        if (rod.isEmpty() || !session.matchesRod(rod, FishingRodHelperUtil.getHandForRod(player, rod))) {
            return;
        }
        if (!session.hasPulseBobber()) {
            return;
        }
        if (session.activatePulse()) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.PULSE_RELEASE.get(), SoundSource.PLAYERS, 0.3f, 1.0f);
        }
    }


    /**
     * Forwards the press state with the game tick, so the session can order inputs. Input arriving
     * with no session is dropped.
     */
    public static void updateInput(ServerPlayer player, boolean pressing, long gameTick) {
        FishingMinigameSession session = SESSIONS.get(player.getUUID());
        if (session != null) {
            session.setPressing(pressing, gameTick);
        }
    }

    /**
     * Returns true when it consumed the bite, including the lite-mode rejection path that ends the
     * catch at once. Returns false when the hook is left untouched for other handling.
     */
    public static boolean tryStart(ServerPlayer player, ItemStack rodStack, FishingHook hook) {
        // The cheap checks run first: missing hook, empty rod, a session already running, or a
        // hook that is not biting. The log line re-evaluates each one so a rejection shows which
        // check failed.
        if (hook == null || rodStack.isEmpty() || isActive(player) || !isHookBiting(hook)) {
            PikafishingMod.LOGGER.info("Minigame start rejected: player={}, hookPresent={}, rodEmpty={}, active={}, biting={}",
                    player.getGameProfile().getName(), hook != null, rodStack.isEmpty(), isActive(player), hook != null && isHookBiting(hook));
            return false;
        }
        // 钓鱼小游戏关闭时拒绝启动。
        if (!PikafishingConfig.MINIGAME_ENABLED.get()) {
            PikafishingMod.LOGGER.info("Minigame start rejected: disabled by config; player={}", player.getGameProfile().getName());
            return false;
        }
        // 带有自动收竿配件的钓组由 tryAutoFishing 处理，手动路径必须跳过。
        if (FishingToolUtil.getAutoReelType(FishingToolUtil.getActiveTackles(rodStack)) != FishingToolUtil.AutoReelType.NONE) {
            PikafishingMod.LOGGER.info("Minigame start rejected: auto-reel tackle active; player={}, rod={}",
                    player.getGameProfile().getName(),
                    net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(rodStack.getItem()));
            return false;
        }

        // 先准备本次钓鱼尝试；精简钓鱼模式可能在小游戏开始前直接拒绝本次上钩。
        FishingEventHandler.PreparedFishingAttempt preparedAttempt = FishingAttemptPreparer.prepareFishingAttempt(player, hook, rodStack);
        if (preparedAttempt.liteModeRejected()) {
            finishLiteModeRejectedCatch(player, hook, rodStack);
            return true;
        }
        // Replaces the prepared attempt with one that carries a precomputed weight, and the
        // session keeps that version.
        preparedAttempt = FishingAttemptPreparer.precomputeMinigameWeight(player, rodStack, preparedAttempt);
        int rodLevel = rodStack.getItem() instanceof ISpecialFishingRod rod ? rod.getRodLevel() : 0;
        int userLevel = PlayerFishingLevelData.getLevel(player);
        List<ItemStack> tackles = FishingToolUtil.getActiveTackles(rodStack);
        float outsideZoneProgressDecayMultiplier = FishingToolUtil.getOutsideZoneProgressDecayMultiplier(tackles);
        // The progress gain is additive: the tackle modifier plus the casting-streak effect
        // modifier.
        float progressGainMod = FishingToolUtil.getProgressGainModifier(tackles) + CastingStreakMobEffect.getProgressModifier(player);
        float zoneWidthMod = FishingToolUtil.getZoneWidthModifier(tackles);
        boolean hasProbeLure = FishingToolUtil.hasProbeLure(tackles);
        boolean hasPulseBobber = FishingToolUtil.hasMicroPulseBobber(tackles);
        boolean hasDziBeadBobber = FishingToolUtil.hasDziBeadBobber(tackles);
        boolean openWaterEligible = isTreasureEligible(hook);
        boolean forceOpenWaterTreasure = player.level().getGameRules().getBoolean(ModGameRules.RULE_FORCE_OPEN_WATER_TREASURE);
        // Capped at 1.0. For example, a base chance of 0.9 plus a 0.2 bonus becomes 1.0, and since
        // nextFloat is below 1.0 the roll then always passes.
        float treasureAppearChance = Math.min(1.0f, FishingMinigameConfig.value(FishingMinigameConfig.TREASURE_APPEAR_CHANCE) + FishingToolUtil.getMysteryTreasureChanceBonus(tackles));
        // 带脱钩诅咒的鱼竿不会出现宝藏。
        boolean treasureEligible = !FishingToolUtil.hasUnhookCurse(rodStack)
                && openWaterEligible && (forceOpenWaterTreasure || player.getRandom().nextFloat() < treasureAppearChance);
        int treasureMinDelay = FishingMinigameConfig.TREASURE_MIN_DELAY_TICKS.get();
        // Raising the max to at least the min keeps the nextInt bound at 1 or more. For example,
        // min 20 and max 60 gives 20 + nextInt(41), a value from 20 to 60. Min 40 and max 20 gives
        // a bound of 1, so the spawn tick is always 40.
        int treasureMaxDelay = Math.max(treasureMinDelay, FishingMinigameConfig.TREASURE_MAX_DELAY_TICKS.get());
        int treasureSpawnTick = treasureMinDelay + player.getRandom().nextInt(treasureMaxDelay - treasureMinDelay + 1);
        // Treasure loot is rolled only for an eligible attempt with a known loot table, using the
        // attempt's reroll budget. An empty roll turns treasure off on the next line.
        ItemStack treasureLoot = treasureEligible && preparedAttempt.lootTableId() != null
                ? BiomeFishingLoot.rollMysteryTreasureLoot(preparedAttempt.lootTableId(), (ServerLevel) player.level(), player, hook, rodStack, preparedAttempt.rerollBudget())
                : ItemStack.EMPTY;
        treasureEligible = treasureEligible && !treasureLoot.isEmpty();
        // Without a probe lure the icon type is an empty string, so the client gets no hint about
        // the treasure.
        String treasureIconType = hasProbeLure ? FishingMinigameConfig.getTreasureIconType(treasureLoot) : "";
        InteractionHand rodHand = FishingRodHelperUtil.getHandForRod(player, rodStack);
        FishingMinigameSession session = new FishingMinigameSession(player.getUUID(), hook.getId(), rodHand, rodStack, preparedAttempt, userLevel, rodLevel, outsideZoneProgressDecayMultiplier, 0.0f, progressGainMod, zoneWidthMod, hasPulseBobber, hasDziBeadBobber, treasureEligible, treasureSpawnTick, player.getRandom().nextFloat(), player.getRandom().nextFloat(), player.getRandom(), treasureLoot, treasureIconType);
        // The session is stored before the first sync. From this point isActive is true, so the
        // tick handler advances the minigame instead of trying auto-fishing.
        SESSIONS.put(player.getUUID(), session);
        PikafishingMod.LOGGER.info("Minigame started: player={}, hookId={}, rod={}, loot={}, lootTable={}",
                player.getGameProfile().getName(), hook.getId(),
                net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(rodStack.getItem()),
                net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(preparedAttempt.loot().getItem()),
                preparedAttempt.lootTableId());
        // 装有探测诱饵时提前同步准备好的掉落物，供客户端预览。
        sync(player, session, true, 0, hasProbeLure, hasProbeLure ? preparedAttempt.loot().copy() : ItemStack.EMPTY);
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        FishingMinigameSession session = SESSIONS.get(player.getUUID());
        FishingHook hook = player.fishing;
        ItemStack rodStack = FishingRodHelperUtil.getHeldSpecialRod(player);
        // With no session, a pending recast is processed first. Auto-fishing is then tried only
        // when a hook exists and a special rod is held.
        if (session == null) {
            tryAutoRecast(player);
            if (hook != null && rodStack != null && !rodStack.isEmpty()) {
                tryAutoFishing(player, hook, rodStack);
            }
            return;
        }

        InteractionHand currentHand = FishingRodHelperUtil.getHandForRod(player, rodStack);
        // The session is stale if the hook is gone, a different hook is out, the rod is no longer
        // held, or the rod no longer matches the original stack and hand. Only the session's own
        // hook is discarded; a newer hook is left alone.
        if (hook == null || hook.getId() != session.getHookId() || rodStack.isEmpty() || !session.matchesRod(rodStack, currentHand)) {
            if (hook != null && hook.getId() == session.getHookId()) {
                hook.discard();
                player.fishing = null;
            }
            abandon(player, session);
            return;
        }

        // Order matters here. The session advances, the charge sound plays, and the state is
        // synced before the result is checked, so the client sees the final frame before clear
        // sends the result code.
        session.tick();
        if (session.consumePulseFullyCharged()) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.FULLY_CHARGED.get(), SoundSource.PLAYERS, 0.2f, 1.0f);
        }
        if (session.shouldSync()) {
            sync(player, session, true, 0, false, ItemStack.EMPTY);
        }
        // Success is checked before failure, so a tick that reports both settles as a catch.
        if (session.isSuccess()) {
            finishSuccess(player, hook, rodStack);
        } else if (session.isFailure()) {
            finishFailure(player, hook, rodStack, session.getFailureType());
        }
    }

    /**
     * 玩家登出时清理小游戏会话、待执行的自动重抛记录以及输入限频缓存。
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // No cancel message is shown on logout. abort only syncs when a session actually
            // existed.
            abort(player, false);
            PENDING_AUTO_RECASTS.remove(player.getUUID());
            FishingMinigameInputPacket.clearRateLimit(player.getUUID());
        }
    }

    /**
     * 在玩家成功完成小游戏后调用：结算战利品，消耗鱼竿耐久，
     * 并播放收竿音效。
     *
     * @param player   成功收竿的服务端玩家
     * @param hook     本次小游戏关联的浮标
     * @param rodStack 本次使用的鱼竿
     */
    private static void finishSuccess(ServerPlayer player, FishingHook hook, ItemStack rodStack) {
        // The session is read before clear removes it. Result code 1 tells the client the catch
        // succeeded.
        FishingMinigameSession session = SESSIONS.get(player.getUUID());
        clear(player, 1);
        InteractionHand hand = FishingRodHelperUtil.getHandForRod(player, rodStack);
        player.swing(hand, true);
        // The default rod damage is 2 when the hook rests on the ground and 1 otherwise. It
        // applies unchanged when the fished event returns null, which also skips loot and
        // treasure.
        int damage = hook.onGround() ? 2 : 1;
        if (session != null) {
            playCatchSound(player, hook, session);
            FishingEventHandler.FishedEventResult eventResult = FishingEventHandler.dispatchItemFishedEvent(player, hook, rodStack, session.getPreparedAttempt());
            if (eventResult != null) {
                FishingAttemptResolver.resolvePreparedFishingAttempt(player, hook, rodStack, eventResult.attempt(), session.isPerfect(), -1, false, session.isTreasureCollected(), eventResult.extraDrops());
                damage = eventResult.rodDamage();
                // The mystery treasure is a separate bonus on top of the regular catch, so hand it out here.
                if (session.isTreasureCollected()) {
                    FishingRewards.awardTreasureLoot(player, hook, session.getTreasureLoot());
                }
            }
        }
        // The hook is discarded only after the resolver and the treasure award have been handed
        // it. Then the rod takes damage in the hand it was found in.
        hook.discard();
        rodStack.hurtAndBreak(damage, player, LivingEntity.getSlotForHand(hand));
        player.fishing = null;
    }

    /**
     * 根据鱼获体型与钓鱼介质播放收竿音效。
     * <p>
     * 处于非水介质的流体浮标播放该介质自己的回收音效并直接返回；否则大型鱼获使用更响亮的
     * 大水花音效，其余播放普通水花音效。
     *
     * @param player  用于播放音效的服务端玩家
     * @param hook    浮标，音效在其位置播放
     * @param session 包含已准备好的掉落物数据的小游戏会话
     */
    private static void playCatchSound(ServerPlayer player, FishingHook hook, FishingMinigameSession session) {
        // The water splash only fits water, so any other medium uses its own retrieve sound.
        if (hook instanceof FluidFishingHookEntity adaptiveHook && adaptiveHook.getActiveMedium() != FishingMedium.WATER) {
            adaptiveHook.playMediumRetrieveSound();
            return;
        }
        ItemStack loot = session.getPreparedAttempt().loot();
        boolean isLargeFish = loot.is(ModTags.FISHES_LARGE);
        SoundEvent sound = isLargeFish ? ModSounds.WATER_BIG_SPLASH.get() : ModSounds.WATER_SPLASH.get();
        player.level().playSound(null, hook.getX(), hook.getY(), hook.getZ(), sound,
                SoundSource.PLAYERS, isLargeFish ? 1.0f : 0.4f, 1.0f);
    }

    /**
     * 小游戏失败时销毁浮标；脱钩时额外消耗鱼竿耐久，随后执行失败处理。
     *
     * @param player      遭遇失败的服务端玩家
     * @param hook        本次小游戏关联的浮标
     * @param rodStack    本次使用的鱼竿
     * @param failureType 失败类型（脱钩或断线）
     */
    private static void finishFailure(ServerPlayer player, FishingHook hook, ItemStack rodStack, FishingDefinitions.FailureType failureType) {
        // The client result code is 3 for a line break and 2 for every other failure type. It is
        // sent by clear on the next line but one.
        int result = failureType == FishingDefinitions.FailureType.LINE_BREAK ? 3 : 2;
        FishingMinigameSession session = SESSIONS.get(player.getUUID());
        clear(player, result);
        InteractionHand hand = FishingRodHelperUtil.getHandForRod(player, rodStack);
        player.swing(hand, true);
        hook.discard();
        player.fishing = null;
        // Only an unhook costs rod durability here, using the configured amount. A line break
        // takes none in this method.
        if (failureType == FishingDefinitions.FailureType.UNHOOK && !rodStack.isEmpty()) {
            rodStack.hurtAndBreak(FishingMinigameConfig.UNHOOK_ROD_DAMAGE.get(), player, LivingEntity.getSlotForHand(hand));
        }
        // 险些成功的脱钩授予对应进度。
        if (session != null && session.isUnhookNearMiss()) {
            FishingRewards.awardNearMissAdvancement(player);
        }
        // When no session was found, a null prepared attempt is passed to the failure handler.
        FishingFailureHandler.handleMinigameFailure(player, rodStack, failureType == FishingDefinitions.FailureType.LINE_BREAK, session != null ? session.getPreparedAttempt() : null);
    }

    /**
     * 处理因精简钓鱼模式而被拒绝的上钩。
     * <p>
     * 销毁浮标，按脱钩耗损扣除鱼竿耐久，并按非断线失败处理。
     *
     * @param player   本次钓鱼的服务端玩家
     * @param hook     被拒绝的浮标
     * @param rodStack 本次使用的鱼竿
     */
    private static void finishLiteModeRejectedCatch(ServerPlayer player, FishingHook hook, ItemStack rodStack) {
        // No session exists yet on this path, so nothing is cleared or synced. The rod takes the
        // unhook durability cost, and the failure is reported as not a line break.
        InteractionHand hand = FishingRodHelperUtil.getHandForRod(player, rodStack);
        player.swing(hand, true);
        hook.discard();
        player.fishing = null;
        if (!rodStack.isEmpty()) {
            rodStack.hurtAndBreak(FishingMinigameConfig.UNHOOK_ROD_DAMAGE.get(), player, LivingEntity.getSlotForHand(hand));
        }
        FishingFailureHandler.handleMinigameFailure(player, rodStack, false);
    }

    /**
     * 移除玩家当前的小游戏会话并通知客户端结束。
     *
     * @param player      会话所属的玩家
     * @param showMessage 是否向玩家显示取消提示
     */
    private static void abort(ServerPlayer player, boolean showMessage) {
        // Syncing a null session sends zeroed fields with active false and result 0, which closes
        // the client view without a success or failure code.
        if (SESSIONS.remove(player.getUUID()) != null) {
            sync(player, null, false, 0, false, ItemStack.EMPTY);
            if (showMessage) {
                player.displayClientMessage(Component.translatable("tips.pikafishing.minigame_cancel"), true);
            }
        }
    }

    /**
     * 放弃已失效的会话（浮标或鱼竿不再匹配）；若配置启用惩罚，则为所有鱼竿添加冷却。
     *
     * @param player  会话所属的服务端玩家
     * @param session 被放弃的小游戏会话
     */
    private static void abandon(ServerPlayer player, FishingMinigameSession session) {
        // The two-argument remove succeeds only if this exact session is still stored. A session
        // that was already removed or replaced therefore gets no penalty and no extra sync.
        if (!SESSIONS.remove(player.getUUID(), session)) {
            return;
        }
        if (FishingMinigameConfig.ABANDONED_MINIGAME_PENALTY.get()) {
            BuiltInRegistries.ITEM.getTag(ModTags.FISHING_RODS)
                    .ifPresent(rods -> rods.forEach(rod -> player.getCooldowns().addCooldown(rod.value(), ABANDONED_MINIGAME_COOLDOWN_TICKS)));
        }
        // The abandoned session is passed so the client gets its last values, with active false
        // and result 0.
        sync(player, session, false, 0, false, ItemStack.EMPTY);
    }

    private static void clear(ServerPlayer player, int result) {
        // remove may return null, in which case sync still sends an inactive packet, zeroed but
        // carrying the result code.
        FishingMinigameSession session = SESSIONS.remove(player.getUUID());
        sync(player, session, false, result, false, ItemStack.EMPTY);
    }

    private record AutoFishingRates(float unhookChance, float lineBreakChance) {
    }

    private record AutoFishingOutcome(FishingEventHandler.FishingOutcome result, int rewardXp) {
    }

    /**
     * Runs only from the tick handler when there is no session. It needs a biting hook and an
     * auto-reel tackle, and it settles the whole catch in a single tick.
     */
    private static void tryAutoFishing(ServerPlayer player, FishingHook hook, ItemStack rodStack) {
        if (!isHookBiting(hook) || isActive(player)) {
            return;
        }

        FishingToolUtil.AutoReelType autoReelType = FishingToolUtil.getAutoReelType(FishingToolUtil.getActiveTackles(rodStack));
        if (autoReelType == FishingToolUtil.AutoReelType.NONE) {
            return;
        }

        FishingEventHandler.PreparedFishingAttempt preparedAttempt = FishingAttemptPreparer.prepareFishingAttempt(player, hook, rodStack);
        if (preparedAttempt.liteModeRejected()) {
            finishLiteModeRejectedCatch(player, hook, rodStack);
            // A recast is scheduled even after a lite-mode rejection, provided the rod survived
            // the durability loss.
            if (!rodStack.isEmpty()) {
                scheduleAutoRecast(player, FishingRodHelperUtil.getHandForRod(player, rodStack));
            }
            return;
        }

        AutoFishingOutcome outcome = rollAutoFishingOutcome(player, rodStack, preparedAttempt, autoReelType);

        InteractionHand hand = FishingRodHelperUtil.getHandForRod(player, rodStack);
        // The default damage follows the same ground rule as finishSuccess and is overridden by
        // the event result on success.
        int damage = hook.onGround() ? 2 : 1;
        player.swing(hand, true);

        if (outcome.result() == FishingEventHandler.FishingOutcome.SUCCESS) {
            FishingEventHandler.FishedEventResult eventResult = FishingEventHandler.dispatchItemFishedEvent(player, hook, rodStack, preparedAttempt);
            if (eventResult != null) {
                FishingAttemptResolver.resolvePreparedFishingAttempt(player, hook, rodStack, eventResult.attempt(), false, outcome.rewardXp(), true, false, eventResult.extraDrops());
                damage = eventResult.rodDamage();
            }
            // The detection stat is counted only for the DETECTION type when the event produced
            // non-empty loot.
            if (autoReelType == FishingToolUtil.AutoReelType.DETECTION && eventResult != null && !eventResult.attempt().loot().isEmpty()) {
                FishingRewards.awardCreateAutoFishingStat(player);
            }
            hook.discard();
            rodStack.hurtAndBreak(damage, player, LivingEntity.getSlotForHand(hand));
            player.fishing = null;
        } else {
            // The failure path destroys the hook but takes no rod durability here, unlike a
            // minigame unhook. It passes the outcome's XP, which is 0 for failures.
            hook.discard();
            player.fishing = null;
            FishingFailureHandler.handleAutoFishingFailure(player, rodStack, outcome.result() == FishingEventHandler.FishingOutcome.LINE_BREAK, preparedAttempt, outcome.rewardXp());
        }

        // An empty stack means the rod broke, and then no recast is scheduled.
        if (!rodStack.isEmpty()) {
            scheduleAutoRecast(player, hand);
        }
    }

    private static AutoFishingOutcome rollAutoFishingOutcome(
            ServerPlayer player,
            ItemStack rodStack,
            FishingEventHandler.PreparedFishingAttempt preparedAttempt,
            FishingToolUtil.AutoReelType autoReelType) {
        // With no prepared attempt or empty loot, the outcome is always a success with 0 XP, and
        // no rates are rolled.
        if (preparedAttempt == null || preparedAttempt.loot().isEmpty()) {
            return new AutoFishingOutcome(FishingEventHandler.FishingOutcome.SUCCESS, 0);
        }

        int rodLevel = rodStack.getItem() instanceof ISpecialFishingRod rod ? rod.getRodLevel() : 0;
        int itemLevel = preparedAttempt.itemLevel();
        int userLevel = PlayerFishingLevelData.getLevel(player);
        AutoFishingRates rates = getAutoFishingRates(autoReelType, rodLevel, userLevel, itemLevel);
        // A line break is rolled first with its own draw, and an unhook is rolled only if that
        // passes. For example, a 0.1 break chance and a 0.5 unhook chance give an overall unhook
        // rate of 0.9 × 0.5 = 0.45.
        float roll = player.getRandom().nextFloat();
        if (roll < rates.lineBreakChance()) {
            return new AutoFishingOutcome(FishingEventHandler.FishingOutcome.LINE_BREAK, 0);
        }
        if (player.getRandom().nextFloat() < rates.unhookChance()) {
            return new AutoFishingOutcome(FishingEventHandler.FishingOutcome.UNHOOK, 0);
        }

        int baseXp = FishingRewards.resolveBaseXp(preparedAttempt);
        float xpMult = autoReelType == FishingToolUtil.AutoReelType.PRECISION_SENSOR
                ? 0.35f
                : 0.15f;
        // The XP is truncated but never below 1. For example, base 10 gives 3 with the precision
        // sensor (3.5) and 1 otherwise (1.5). Base 2 gives 0.7 or 0.3, both raised to 1.
        int rewardXp = Math.max(1, (int) (baseXp * xpMult));
        return new AutoFishingOutcome(FishingEventHandler.FishingOutcome.SUCCESS, rewardXp);
    }

    private static AutoFishingRates getAutoFishingRates(FishingToolUtil.AutoReelType autoReelType, int rodLevel, int userLevel, int itemLevel) {
        // Precision sensor: the unhook chance is 0 when the rod level is above the item level.
        // Otherwise it is 0.25 plus 0.08 per level the item is above the rod, so rod 3 against
        // item 5 gives 0.41. The line break chance adds 0.02 per level the item is above the user,
        // so user 2 against item 5 gives 0.06.
        if (autoReelType == FishingToolUtil.AutoReelType.PRECISION_SENSOR) {
            float unhookChance =
                    rodLevel > itemLevel
                            ? 0.0f
                            : 0.25f + Math.max(0, itemLevel - rodLevel) * 0.08f;
            float lineBreakChance =
                    Math.max(0, itemLevel - userLevel) * 0.02f;
            return new AutoFishingRates(clampChance(unhookChance, 0f, 1f), clampChance(lineBreakChance, 0f, 1f));
        }

        // Other types: the unhook chance starts at 0.45. It gains 0.2 per level the item is above
        // the rod and loses 0.03 per level the rod is above it, floored at 0.05. For example, rod
        // 2 against item 4 gives 0.85, and rod 20 against item 0 gives -0.15, raised to 0.05.
        float unhookChance = 0.45f;
        if (rodLevel < itemLevel) {
            unhookChance += (itemLevel - rodLevel) * 0.2f;
        } else if (rodLevel > itemLevel) {
            unhookChance -= (rodLevel - itemLevel) * 0.03f;
        }

        // The line break chance starts at 0.02. It gains 0.05 per level the item is above the user
        // and loses 0.005 per level below, floored at 0. For example, user 1 against item 3 gives
        // 0.12, and user 10 against item 2 gives -0.02, raised to 0.
        float lineBreakChance = 0.02f;
        if (userLevel < itemLevel) {
            lineBreakChance += (itemLevel - userLevel) * 0.05f;
        } else if (userLevel > itemLevel) {
            lineBreakChance -= (userLevel - itemLevel) * 0.005f;
        }
        return new AutoFishingRates(clampChance(unhookChance, 0.05f, 1f), clampChance(lineBreakChance, 0f, 1f));
    }

    private static float clampChance(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static void scheduleAutoRecast(ServerPlayer player, InteractionHand hand) {
        // put replaces any earlier pending entry, so only the latest hand and delay count.
        PENDING_AUTO_RECASTS.put(player.getUUID(), new PendingAutoRecast(hand, AUTO_RECAST_DELAY_TICKS));
    }

    private static void tryAutoRecast(ServerPlayer player) {
        PendingAutoRecast pending = PENDING_AUTO_RECASTS.get(player.getUUID());
        if (pending == null) {
            return;
        }
        // Each tick stores a record one tick lower until the count reaches 0.
        if (pending.ticksRemaining() > 0) {
            PENDING_AUTO_RECASTS.put(player.getUUID(), pending.tickDown());
            return;
        }
        // The entry is removed whether or not the recast succeeds, so one schedule yields at most
        // one recast attempt.
        if (!FishingRodHelperUtil.recastSpecialRod(player, pending.hand())) {
            PENDING_AUTO_RECASTS.remove(player.getUUID());
            return;
        }
        PENDING_AUTO_RECASTS.remove(player.getUUID());
    }

    private record PendingAutoRecast(InteractionHand hand, int ticksRemaining) {
        /**
         * Returns a new record because record fields are final.
         */
        private PendingAutoRecast tickDown() {
            return new PendingAutoRecast(hand, ticksRemaining - 1);
        }
    }

    private static void sync(ServerPlayer player, FishingMinigameSession session, boolean active, int result, boolean lootPreviewUpdated, ItemStack lootItem) {
        // A null session sends zeros, false flags and an empty icon type. This is how abort and
        // clear close the client view.
        float progress = session != null ? session.getProgress() : 0.0f;
        float markerPos = session != null ? session.getMarkerPos() : 0.0f;
        float zoneCenter = session != null ? session.getZoneCenter() : 0.0f;
        float zoneWidth = session != null ? session.getZoneWidth() : 0.0f;
        boolean pressing = session != null && session.isPressing();
        boolean pulseFrozen = session != null && session.isPulseFrozen();
        int remainingTicks = session != null ? session.getRemainingTicks() : 0;
        boolean hasPulseBobber = session != null && session.hasPulseBobber();
        float pulseChargeProgress = session != null ? session.getPulseChargeProgress() : 0.0f;
        boolean treasureVisible = session != null && session.isTreasureVisible();
        boolean treasureCollected = session != null && session.isTreasureCollected();
        float treasurePos = session != null ? session.getTreasurePos() : 0.0f;
        String treasureIconType = session != null ? session.getTreasureIconType() : "";
        NetworkHandler.sendToPlayer(player, new FishingMinigameSyncPacket(active, progress, markerPos, zoneCenter, zoneWidth, pressing, result, pulseFrozen, remainingTicks, hasPulseBobber, pulseChargeProgress, lootPreviewUpdated, lootItem, treasureVisible, treasureCollected, treasurePos, treasureIconType));
    }

    /**
     * Fluid hooks are treasure-eligible only while in open fluid, as reported by
     * {@link FluidFishingHookEntity#isOpenFluid}; every other hook type is always eligible.
     */
    private static boolean isTreasureEligible(FishingHook hook) {
        return !(hook instanceof FluidFishingHookEntity adaptive) || adaptive.isOpenFluid();
    }
}
