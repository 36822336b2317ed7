/*
 * Takes over fishing catches made with this mod's hooks and runs them through a shared prepare,
 * dispatch and resolve pipeline. Vanilla catches arrive through onItemFished, which cancels the
 * event and hands the catch to FishingAttemptPreparer and FishingAttemptResolver. Automatic
 * fishing calls dispatchAndResolveFishingAttempt, which posts its own ItemFishedEvent so other
 * listeners can change or cancel the drops. The MANUAL_FISH_EVENT flag stops onItemFished from
 * handling that self-posted event a second time. A per-tick handler records the rod used for each
 * cast, clears the hook when the rod changes, and tries to hook the Ender Dragon on every tick.
 */
package net.brivalix.pikafishing.fishing;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.brivalix.pikafishing.config.FishingMinigameConfig;
import net.brivalix.pikafishing.content.FishingDefinitions;
import net.brivalix.pikafishing.entity.parts.EntityParts;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.specimen.SpecimenSizes;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "pikafishing")
public class FishingEventHandler {
    static final int GIANT_FISH_XP_MULTIPLIER = 5;

    public enum FishingOutcome {
        SUCCESS,
        UNHOOK,
        LINE_BREAK
    }

    /**
     * Carries a rolled catch from preparation to resolution, along with its item level, biome,
     * loot table, lite-mode rejection flag and reroll budget; precomputedWeight may be null.
     */
    public record PreparedFishingAttempt(
            ItemStack loot,
            int itemLevel,
            ResourceLocation biomeId,
            ResourceLocation lootTableId,
            boolean liteModeRejected,
            FishingLootRerollBudget rerollBudget,
            FishingDefinitions.WeightResult precomputedWeight
    ) {
        /**
         * Leaves precomputedWeight null.
         */
        public PreparedFishingAttempt(ItemStack loot, int itemLevel, ResourceLocation biomeId, ResourceLocation lootTableId, boolean liteModeRejected, FishingLootRerollBudget rerollBudget) {
            this(loot, itemLevel, biomeId, lootTableId, liteModeRejected, rerollBudget, null);
        }

        /**
         * Builds an attempt that was not lite-mode rejected and has a fresh
         * FishingLootRerollBudget(false); dispatchItemFishedEvent uses it for the empty result.
         */
        public PreparedFishingAttempt(ItemStack loot, int itemLevel, ResourceLocation biomeId, ResourceLocation lootTableId) {
            this(loot, itemLevel, biomeId, lootTableId, false, new FishingLootRerollBudget(false), null);
        }

        /**
         * Records are immutable, so this returns a copy with only the weight replaced.
         */
        public PreparedFishingAttempt withPrecomputedWeight(FishingDefinitions.WeightResult weightResult) {
            return new PreparedFishingAttempt(loot, itemLevel, biomeId, lootTableId, liteModeRejected, rerollBudget, weightResult);
        }
    }

    /**
     * rodDamage is the value read back from the ItemFishedEvent, which listeners may have changed.
     */
    public record FishedEventResult(
            PreparedFishingAttempt attempt,
            List<ItemStack> extraDrops,
            int rodDamage
    ) {
    }

    /**
     * Set only while dispatchItemFishedEvent posts its own event, so onItemFished returns at once
     * instead of treating that post as a new vanilla catch. It is per thread so it cannot affect
     * events on other threads.
     */
    private static final ThreadLocal<Boolean> MANUAL_FISH_EVENT = ThreadLocal.withInitial(() -> false);

    /**
     * 使用一击末影钩时尝试直接捕获钩中的目标；末影龙处于死亡阶段或无敌时返回false
     */
    public static boolean tryHandleOneShotEnderHook(Player player, FishingHook hook, ItemStack rodStack) {
        // Only the server resolves catches, which also makes the later ServerLevel cast valid.
        if (player.level().isClientSide || hook == null) return false;
        if (!FishingToolUtil.hasOneShotEnderHook(FishingToolUtil.getActiveTackles(rodStack))) return false;
        Entity hooked = EntityParts.resolve(hook.getHookedIn());
        if (hooked instanceof EnderDragon dragon) {
            var phase = dragon.getPhaseManager().getCurrentPhase().getPhase();
            // A dragon that is already dying or still in its hurt-cooldown frames is left for
            // normal handling, and the tackle is not used.
            if (phase == EnderDragonPhase.DYING || dragon.invulnerableTime > 0) return false;
            // 直接对龙头造成致命伤害
            ItemStack catchStack = new ItemStack(ModItems.get("ender_dragon"));
            // Float.MAX_VALUE damage to the head part is meant to kill in one hit; if hurt refuses
            // the damage, the method returns false and nothing is consumed.
            if (!dragon.hurt(dragon.head, player.damageSources().playerAttack(player), Float.MAX_VALUE)) {
                return false;
            }
            // The advancement needs the dragon to actually be dead or dying after the hit, not
            // merely damaged.
            if (player instanceof ServerPlayer serverPlayer && dragon.isDeadOrDying()) {
                FishingRewards.awardOneShotAdvancement(serverPlayer);
            }
            // 伤害成功后再消耗钓钩，失败时不消耗
            if (FishingRodHelperUtil.consumeTackle(rodStack, ModItems.get("one_shot_ender_hook"))) {
                player.level().playSound(null, player.blockPosition(), (SoundEvent) ModSounds.SOMETHING_VANISH.get(), SoundSource.PLAYERS, 0.4f, 1f);
            }
            FishingAttemptResolver.reelInCapturedEntity(player, hook, catchStack);
            return true;
        }
        if (hooked instanceof LivingEntity living) {
            ItemStack catchStack = LivingCatchMapper.resolveCatchItem(living);
            if (catchStack.isEmpty()) return false;
            ResourceLocation catchId = BuiltInRegistries.ITEM.getKey(catchStack.getItem());
            // All three checks must pass: the entity maps to an item with a registry key, that
            // item is in the guide registry, and this player has unlocked it in their guide.
            boolean eligible = catchId != null
                    && GuideFishRegistry.contains(catchId.toString())
                    && AquaticGuideData.isUnlocked(player, catchId.toString());
            if (!eligible) {
                return false;
            }
            // 直接捕获目标并移除实体
            ServerLevel level = (ServerLevel) player.level();
            level.playSound(null, living.getX(), living.getY(), living.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.NEUTRAL, 1.0F, 1.0F);
            EntityDimensions displaySize = SpecimenSizes.display(living);
            // Sends 32 portal particles centred at mid-height, spread half the display width
            // horizontally and half the height vertically.
            level.sendParticles(
                    ParticleTypes.PORTAL,
                    living.getX(),
                    living.getY() + displaySize.height() * 0.5d,
                    living.getZ(),
                    32,
                    displaySize.width() * 0.5d,
                    displaySize.height() * 0.5d,
                    displaySize.width() * 0.5d,
                    0.1d
            );
            // The entity is removed before reeling in, so only the mapped item stack is delivered.
            living.discard();
            FishingAttemptResolver.reelInCapturedEntity(player, hook, catchStack);
            return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        // Ignores the event this class posts from dispatchItemFishedEvent.
        if (MANUAL_FISH_EVENT.get()) {
            return;
        }
        Player player = event.getEntity();
        if (player.level().isClientSide) return;
        FishingHook hook = player.fishing;
        if (!FishingRodSupport.isPikafishingHook(hook)) return;

        // Cancelling stops vanilla from spawning its own drops; the pipeline below delivers the
        // catch instead.
        event.setCanceled(true);
        ItemStack rodStack = FishingRodSupport.getSpecialRod(player);
        FishingEventHandler.PreparedFishingAttempt preparedAttempt = FishingAttemptPreparer.prepareFishingAttempt(player, hook, rodStack);
        // A lite-mode rejection counts as an unhook: the rod takes the configured unhook damage
        // and failure handling runs with lineBreak false.
        if (preparedAttempt.liteModeRejected()) {
            event.setCanceled(true);
            event.damageRodBy(FishingMinigameConfig.UNHOOK_ROD_DAMAGE.get());
            if (player instanceof ServerPlayer sp) {
                FishingFailureHandler.handleMinigameFailure(sp, rodStack, false);
            }
            return;
        }

        // Fires the hooked criterion with the prepared loot rather than the event's drops, and
        // only when there is loot.
        if (player instanceof ServerPlayer sp && hook != null && !preparedAttempt.loot().isEmpty()) {
            CriteriaTriggers.FISHING_ROD_HOOKED.trigger(sp, rodStack, hook, List.of(preparedAttempt.loot()));
        }

        // The event's non-empty drops are copied and passed as extra drops alongside the prepared
        // loot.
        FishingAttemptResolver.resolvePreparedFishingAttempt(
                player,
                hook,
                rodStack,
                preparedAttempt,
                false,
                -1,
                false,
                false,
                event.getDrops().stream().filter(stack -> !stack.isEmpty()).map(ItemStack::copy).toList()
        );
    }

    /**
     * Lets other listeners change or cancel the prepared catch. It returns null if the event is
     * cancelled, an empty attempt if every drop was removed, and otherwise uses the first drop as
     * the new main loot.
     */
    public static FishedEventResult dispatchItemFishedEvent(ServerPlayer player, FishingHook hook, ItemStack rodStack, FishingEventHandler.PreparedFishingAttempt preparedAttempt) {
        if (preparedAttempt == null || preparedAttempt.loot().isEmpty()) {
            // With nothing to fish, no event is posted; the rod damage follows the usual rule of 2
            // when the hook is on the ground and 1 otherwise.
            return new FishedEventResult(preparedAttempt, List.of(), hook.onGround() ? 2 : 1);
        }

        NonNullList<ItemStack> drops = NonNullList.create();
        drops.add(preparedAttempt.loot().copy());
        ItemFishedEvent event = new ItemFishedEvent(drops, hook.onGround() ? 2 : 1, hook);
        MANUAL_FISH_EVENT.set(true);
        try {
            NeoForge.EVENT_BUS.post(event);
        } finally {
            // The flag is cleared in finally so that a listener throwing an exception cannot leave
            // onItemFished disabled on this thread.
            MANUAL_FISH_EVENT.remove();
        }
        if (event.isCanceled()) {
            return null;
        }

        CriteriaTriggers.FISHING_ROD_HOOKED.trigger(player, rodStack, hook, drops);
        // Listeners removed every drop, so the catch becomes empty with item level 0 while the
        // biome and loot table are kept.
        if (drops.isEmpty()) {
            return new FishedEventResult(
                    new FishingEventHandler.PreparedFishingAttempt(
                            ItemStack.EMPTY,
                            0,
                            preparedAttempt.biomeId(),
                            preparedAttempt.lootTableId()
                    ),
                    List.of(),
                    event.getRodDamage()
            );
        }

        // The item level is recomputed from tags because a listener may have swapped the first
        // drop.
        ItemStack loot = drops.get(0).copy();
        List<ItemStack> extraDrops = drops.stream().skip(1).filter(stack -> !stack.isEmpty()).map(ItemStack::copy).toList();
        // The cached weight is reused only if the first drop is still the same item as the
        // prepared loot; otherwise it is dropped, for example when raw cod is replaced with
        // salmon.
        FishingDefinitions.WeightResult precomputedWeight = ItemStack.isSameItem(loot, preparedAttempt.loot())
                ? preparedAttempt.precomputedWeight()
                : null;
        return new FishedEventResult(
                new FishingEventHandler.PreparedFishingAttempt(loot, ModTags.getItemFishingLevel(loot), preparedAttempt.biomeId(), preparedAttempt.lootTableId(), false, preparedAttempt.rerollBudget(), precomputedWeight),
                extraDrops,
                event.getRodDamage()
        );
    }

    /**
     * 自动钓鱼边界：仅负责事件派发与结果应用，不承载掉落判定逻辑。
     */
    public static int dispatchAndResolveFishingAttempt(Player player, FishingHook hook, ItemStack rodStack, int defaultRodDamage) {
        // Players that are not server players get the default rod damage and no attempt is made.
        if (!(player instanceof ServerPlayer sp)) {
            return defaultRodDamage;
        }
        FishingEventHandler.PreparedFishingAttempt preparedAttempt = FishingAttemptPreparer.prepareFishingAttempt(player, hook, rodStack);
        if (preparedAttempt.liteModeRejected()) {
            FishingFailureHandler.handleMinigameFailure(sp, rodStack, false);
            // The rod damage is the default plus the unhook penalty; for example, a default of 1
            // and a config value of 2 give 3.
            return defaultRodDamage + FishingMinigameConfig.UNHOOK_ROD_DAMAGE.get();
        }
        FishingEventHandler.FishedEventResult result = dispatchItemFishedEvent(sp, hook, rodStack, preparedAttempt);
        // A listener cancelled the event, so nothing is resolved.
        if (result == null) {
            return defaultRodDamage;
        }
        FishingAttemptResolver.resolvePreparedFishingAttempt(
                player,
                hook,
                rodStack,
                result.attempt(),
                false,
                -1,
                false,
                false,
                result.extraDrops()
        );
        // The event's rod damage replaces the default on a normal catch.
        return result.rodDamage();
    }

    // 记录每个玩家抛竿时手持的鱼竿，用于检测中途换竿
    private static final Map<UUID, ItemStack> castingRodMap = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        FishingHook hook = player.fishing;
        UUID uuid = player.getUUID();
        // With no hook out, the recorded rod is forgotten, so the next cast records a fresh one.
        if (hook == null) {
            castingRodMap.remove(uuid);
            return;
        }
        ItemStack recorded = castingRodMap.get(uuid);
        // On the first tick with a hook, the held rod is recorded. If no rod is found, nothing is
        // stored and the step is tried again on the next tick.
        if (recorded == null) {
            ItemStack heldRod = FishingRodSupport.getHeldFishingRod(player);
            if (heldRod != null) {
                castingRodMap.put(uuid, heldRod);
                FishingRodSupport.tryHookEnderDragon(player, hook, heldRod);
            }
            return;
        }
        ItemStack currentRod = FishingRodSupport.getHeldFishingRod(player);
        // This compares references, not contents, so a different stack instance counts as a
        // switch, and so does holding no rod at all (null).
        if (currentRod != recorded) {
            // 中途换竿直接清钩，避免旧鱼漂继续触发
            hook.discard();
            player.fishing = null;
            castingRodMap.remove(uuid);
            return;
        }
        // 每tick尝试钩住末影龙
        FishingRodSupport.tryHookEnderDragon(player, hook, recorded);
    }
}
