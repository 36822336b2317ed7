/*
 * Keeps each player's aquatic guide progress in one CompoundTag attachment: unlocked fish ids,
 * best catch weights, first-catch records, disabled milestone reward keys and a test-mode flag.
 * Mutators read the tag and change a copied set or sub-compound. They write it back through
 * saveRootTag, refresh milestone effects, then push a per-entry or reward delta, or a full
 * snapshot, to that player's client. New unlocks go through finishUnlock, which awards aquaculture
 * advancements by count and posts a chat message per entry. Read methods drop stored ids that are
 * no longer in GuideFishRegistry without deleting them.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.init.ModAttachments;
import net.brivalix.pikafishing.network.AquaticGuideDeltaPacket;
import net.brivalix.pikafishing.network.AquaticGuideFullStatePacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "pikafishing")
public final class AquaticGuideData {
    /** Root compound key (server-only, written by this class).
     * Schema: String list. */
    private static final String UNLOCKED_KEY = "Unlocked";
    /** Compound holding the milestone reward toggles. */
    private static final String MILESTONES_KEY = "Milestones";
    private static final String DISABLED_REWARDS_KEY = "DisabledRewards"; // inside Milestones
    /**
     * Compound of item id to the best positive, finite weight in kg seen for that fish.
     */
    private static final String MAX_CAUGHT_WEIGHTS_KEY = "MaxCaughtWeights";
    /**
     * Compound of item id to a serialized first-catch record, written only when no record exists
     * for that id.
     */
    private static final String FIRST_CATCHES_KEY = "FirstCatches";
    /**
     * Read with getBoolean, so a missing key means test mode is off.
     */
    private static final String MILESTONE_TEST_MODE_KEY = "MilestoneTestMode";
    private static final String BLUE_FROG_ITEM_ID = "pikafishing:blue_frog";
    private static final String DOLPHIN_ITEM_ID = "pikafishing:dolphin";
    private static final ResourceLocation THREE_LITTLE_FROGS_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "three_little_frogs");
    private static final ResourceLocation DONT_KILL_IT_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "dont_kill_it");
    /**
     * Earning either advancement unlocks the mapped entry; onPlayerLogin replays this for
     * advancements that are already complete.
     */
    private static final Map<ResourceLocation, String> ADVANCEMENT_GUIDE_UNLOCKS = Map.of(
            THREE_LITTLE_FROGS_ADVANCEMENT, BLUE_FROG_ITEM_ID,
            DONT_KILL_IT_ADVANCEMENT, DOLPHIN_ITEM_ID);

    /** Milestone thresholds → advancement ID. */
    private record AquacultureMilestone(int requiredEntries, ResourceLocation advancementId) {}

    /**
     * Every milestone whose threshold is at or below the active unlocked count is awarded, e.g. 16
     * entries awards the first two.
     */
    private static final AquacultureMilestone[] AQUACULTURE_MILESTONES = new AquacultureMilestone[] {
            new AquacultureMilestone(5, ResourceLocation.fromNamespaceAndPath("pikafishing", "aquaculture")),
            new AquacultureMilestone(15, ResourceLocation.fromNamespaceAndPath("pikafishing", "aquaculture_2")),
            new AquacultureMilestone(25, ResourceLocation.fromNamespaceAndPath("pikafishing", "aquaculture_3")),
            new AquacultureMilestone(35, ResourceLocation.fromNamespaceAndPath("pikafishing", "aquaculture_4")),
            new AquacultureMilestone(45, ResourceLocation.fromNamespaceAndPath("pikafishing", "aquaculture_5")),
            new AquacultureMilestone(55, ResourceLocation.fromNamespaceAndPath("pikafishing", "aquaculture_6")),
            new AquacultureMilestone(65, ResourceLocation.fromNamespaceAndPath("pikafishing", "aquaculture_7")),
    };

    private AquaticGuideData() {}

    // ── Server-authoritative read ──

    public static Set<String> getUnlocked(Player player) {
        // Filtering happens on a copy, so ids removed from the registry stay stored and reappear
        // if the fish is registered again.
        Set<String> active = getActiveGuideFish();
        Set<String> result = getStoredUnlocked(player);
        result.retainAll(active);
        return result;
    }

    public static boolean isUnlocked(Player player, String itemId) {
        // Checks raw storage, so an id missing from the registry can report true here while
        // getUnlocked omits it.
        return getStoredUnlocked(player).contains(itemId);
    }

    // ── Server mutation ──

    public static void unlock(Player player, String itemId) {
        ResourceLocation id = ResourceLocation.tryParse(itemId);
        // The parsed id is used only to reject unparsable strings; unknown guide ids are ignored
        // silently.
        if (id == null || !GuideFishRegistry.contains(itemId)) return;
        Set<String> unlocked = getStoredUnlocked(player);
        // A duplicate unlock returns here without saving, messaging or sending a delta.
        if (!unlocked.add(itemId)) return;
        saveUnlocked(player, unlocked);
        // Runs after saveUnlocked so the advancement count in finishUnlock already includes this
        // entry.
        finishUnlock(player, List.of(itemId));
        sendEntryDelta(player, new AquaticGuideEntryDelta(itemId, true, true,
                null, null));
    }

    /**
     * Advancement checks and effect refresh run once per batch; the chat message is sent per id,
     * skipping unparsable ones.
     */
    private static void finishUnlock(Player player, List<String> unlockedNow) {
        checkAquacultureAdvancement(player);
        AquacultureMilestoneEffects.refresh(player);
        for (String itemId : unlockedNow) {
            ResourceLocation id = ResourceLocation.tryParse(itemId);
            if (id == null) continue;
            Item item = BuiltInRegistries.ITEM.get(id);
            if (item == null) continue;
            player.displayClientMessage(Component.translatable("tips.pikafishing.guide_unlocked",
                    Component.translatable(item.getDescriptionId())), false);
        }
    }

    /**
     * Combines unlock, first-catch and best-weight updates for one catch and sends at most one
     * delta describing everything that changed.
     */
    public static void recordCatch(Player player, String itemId, double weightKg, BlockPos catchPos) {
        ResourceLocation id = ResourceLocation.tryParse(itemId);
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (!GuideFishRegistry.contains(itemId) || item == null) return;

        Set<String> unlocked = getStoredUnlocked(player);
        boolean unlockedNow = unlocked.add(itemId);
        if (unlockedNow) {
            saveUnlocked(player, unlocked);
        }

        boolean weightChanged = false;
        AquaticGuideCatchRecord firstCatch = null;
        // Fetched after saveUnlocked, so the later saveRootTag calls write back the updated
        // unlocked list too.
        CompoundTag root = getRootTag(player);

        CompoundTag firstCatches = root.getCompound(FIRST_CATCHES_KEY);
        // A record is created only when none exists, so later catches never overwrite it until
        // clearFirstCatches removes them all.
        if (!firstCatches.contains(itemId, net.minecraft.nbt.Tag.TAG_COMPOUND)) {
            firstCatch = createFirstCatchRecord(player, item, weightKg, catchPos);
            firstCatches.put(itemId, AquaticGuideCatchRecordSerializer.toTag(firstCatch));
            root.put(FIRST_CATCHES_KEY, firstCatches);
            saveRootTag(player, root);
        }

        // Non-finite, zero or negative weights, or items without weight, leave the best weight
        // alone; e.g. stored 2.5, catch 3.1 stores 3.1, catch 2.0 changes nothing.
        if (Double.isFinite(weightKg) && weightKg > 0.0 && FishWeightCalculator.hasWeight(new ItemStack(item))) {
            CompoundTag weights = root.getCompound(MAX_CAUGHT_WEIGHTS_KEY);
            // A missing or non-numeric entry counts as no previous best.
            if (!weights.contains(itemId, net.minecraft.nbt.Tag.TAG_ANY_NUMERIC) || weightKg > weights.getDouble(itemId)) {
                weights.putDouble(itemId, weightKg);
                root.put(MAX_CAUGHT_WEIGHTS_KEY, weights);
                saveRootTag(player, root);
                weightChanged = true;
            }
        }

        if (unlockedNow) {
            finishUnlock(player, List.of(itemId));
        }
        // No packet is sent when nothing changed, e.g. a lighter repeat catch of an already
        // unlocked fish.
        if (unlockedNow || weightChanged || firstCatch != null) {
            // maxCaughtWeight stays null unless the best weight was raised, so null tells the
            // client it is unchanged.
            sendEntryDelta(player, new AquaticGuideEntryDelta(itemId, true, unlockedNow,
                    weightChanged ? weightKg : null, firstCatch));
        }
    }

    /**
     * Does nothing when the config requires personal catches; otherwise it saves once, runs
     * finishUnlock once and sends one delta per newly found fish.
     */
    public static void scanInventory(Player player) {
        if (PikafishingConfig.isGuidePersonalCatchRequired()) {
            return;
        }
        Set<String> unlocked = getStoredUnlocked(player);
        List<String> unlockedNow = new ArrayList<>();

        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty()) continue;

            GuideFishRegistry.Entry entry = GuideFishRegistry.entryForItem(stack.getItem());
            if (entry == null) continue;
            // Set insertion skips fish already unlocked and duplicate stacks of the same fish in
            // other slots.
            if (unlocked.add(entry.id())) {
                unlockedNow.add(entry.id());
            }
        }

        if (unlockedNow.isEmpty()) return;
        saveUnlocked(player, unlocked);
        finishUnlock(player, unlockedNow);
        for (String id : unlockedNow) {
            sendEntryDelta(player, new AquaticGuideEntryDelta(id, true, true,
                    null, null));
        }
    }

    public static void unlockHeldItem(Player player, ItemStack stack) {
        // Follows the same personal-catch gate as scanInventory before unlocking through unlock.
        if (stack.isEmpty() || PikafishingConfig.isGuidePersonalCatchRequired()) {
            return;
        }

        GuideFishRegistry.Entry entry = GuideFishRegistry.entryForItem(stack.getItem());
        if (entry != null) {
            unlock(player, entry.id());
        }
    }

    public static void unlockAll(Player player) {
        // Replaces the stored list with the registry ids, dropping stored ids no longer
        // registered; no chat messages, one full snapshot instead of deltas.
        saveUnlocked(player, getActiveGuideFish());
        checkAquacultureAdvancement(player);
        AquacultureMilestoneEffects.refresh(player);
        sendFullState(player);
    }

    public static void lockAll(Player player) {
        // Clears only the unlocked list; weights, first catches and awarded advancements are left
        // as they are.
        saveUnlocked(player, Set.of());
        AquacultureMilestoneEffects.refresh(player);
        sendFullState(player);
    }

    public static int clearFirstCatches(Player player) {
        CompoundTag root = getRootTag(player);
        // The count returned is the number of records removed; zero means nothing is saved or
        // sent.
        int count = root.getCompound(FIRST_CATCHES_KEY).getAllKeys().size();
        if (count == 0) return 0;
        root.remove(FIRST_CATCHES_KEY);
        saveRootTag(player, root);
        sendFullState(player);
        return count;
    }

    public static boolean isMilestoneRewardEnabled(Player player, String milestoneId, int rewardIndex) {
        // Rewards default to enabled; only keys present in the disabled list turn them off.
        return !getDisabledMilestoneRewards(player).contains(milestoneId + "." + rewardIndex);
    }

    public static boolean isMilestoneTestMode(Player player) {
        return getRootTag(player).getBoolean(MILESTONE_TEST_MODE_KEY);
    }

    public static void setMilestoneTestMode(Player player, boolean enabled) {
        CompoundTag root = getRootTag(player);
        root.putBoolean(MILESTONE_TEST_MODE_KEY, enabled);
        saveRootTag(player, root);
        AquacultureMilestoneEffects.refresh(player);
        sendFullState(player);
    }

    // ── Snapshot helpers ──

    /** Reward keys have the form milestoneId.rewardIndex. */
    public static Set<String> getDisabledMilestoneRewards(Player player) {
        // Returns a new set each call; a missing Milestones compound yields an empty set.
        Set<String> disabled = new HashSet<>();
        CompoundTag milestones = getRootTag(player).getCompound(MILESTONES_KEY);
        ListTag list = milestones.getList(DISABLED_REWARDS_KEY, net.minecraft.nbt.Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            disabled.add(list.getString(i));
        }
        return disabled;
    }

    public static Map<String, Double> getMaxCaughtWeights(Player player) {
        Set<String> active = getActiveGuideFish();
        Map<String, Double> result = new LinkedHashMap<>();
        CompoundTag weights = getRootTag(player).getCompound(MAX_CAUGHT_WEIGHTS_KEY);
        for (String itemId : weights.getAllKeys()) {
            // Skips inactive fish, non-numeric entries and non-positive or non-finite weights.
            if (!active.contains(itemId) || !weights.contains(itemId, net.minecraft.nbt.Tag.TAG_ANY_NUMERIC)) continue;
            double weight = weights.getDouble(itemId);
            if (Double.isFinite(weight) && weight > 0.0) {
                result.put(itemId, weight);
            }
        }
        return result;
    }

    public static Map<String, AquaticGuideCatchRecord> getFirstCatches(Player player) {
        Set<String> active = getActiveGuideFish();
        Map<String, AquaticGuideCatchRecord> result = new LinkedHashMap<>();
        CompoundTag catches = getRootTag(player).getCompound(FIRST_CATCHES_KEY);
        for (String itemId : catches.getAllKeys()) {
            // Entries for fish no longer in the registry, or not stored as compounds, are left out
            // of the result.
            if (!active.contains(itemId) || !catches.contains(itemId, net.minecraft.nbt.Tag.TAG_COMPOUND)) continue;
            CompoundTag archive = catches.getCompound(itemId);
            result.put(itemId, AquaticGuideCatchRecordSerializer.fromTag(archive));
        }
        return result;
    }

    // ── Milestone toggle ──

    public static void toggleMilestoneReward(Player player, String milestoneId, int rewardIndex) {
        // Builds the same key format getDisabledMilestoneRewards reads, e.g. milestone "x" and
        // index 1 give "x.1".
        String rewardKey = milestoneId + "." + rewardIndex;
        Set<String> disabled = getDisabledMilestoneRewards(player);
        // A successful add means the reward was enabled and is now disabled; otherwise the
        // existing key is removed to re-enable it.
        if (!disabled.add(rewardKey)) {
            disabled.remove(rewardKey);
        }
        // The list is rebuilt from a HashSet, so stored order is not kept between toggles.
        ListTag list = new ListTag();
        for (String key : disabled) {
            list.add(StringTag.valueOf(key));
        }
        CompoundTag root = getRootTag(player);
        CompoundTag milestones = root.getCompound(MILESTONES_KEY);
        milestones.put(DISABLED_REWARDS_KEY, list);
        root.put(MILESTONES_KEY, milestones);
        saveRootTag(player, root);
        AquacultureMilestoneEffects.refresh(player);
        // Enabled is computed after the toggle, so the delta carries the new state.
        sendRewardDelta(player, milestoneId, rewardIndex, !disabled.contains(rewardKey));
    }

    // ── Advancement ──

    private static void checkAquacultureAdvancement(Player player) {
        // Only server players can be awarded advancements here.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        // Uses the registry-filtered count, so stored ids for unregistered fish never count toward
        // a milestone.
        int count = getUnlocked(player).size();
        for (AquacultureMilestone ms : AQUACULTURE_MILESTONES) {
            if (count >= ms.requiredEntries()) {
                var holder = serverPlayer.getServer().getAdvancements().get(ms.advancementId());
                if (holder != null) {
                    // Awards the unlocked_entries criterion again for milestones already met on
                    // every check.
                    serverPlayer.getAdvancements().award(holder, "unlocked_entries");
                }
            }
        }
    }

    // ── Events ──

    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        String itemId = ADVANCEMENT_GUIDE_UNLOCKS.get(event.getAdvancement().id());
        if (itemId != null) {
            unlock(player, itemId);
        }
    }

    /**
     * Unlocks entries for advancements already done; unlock returns early for entries already
     * stored, so repeated logins change nothing.
     */
    private static void unlockGuideEntriesForEarnedAdvancements(ServerPlayer player) {
        for (Map.Entry<ResourceLocation, String> entry : ADVANCEMENT_GUIDE_UNLOCKS.entrySet()) {
            var holder = player.getServer().getAdvancements().get(entry.getKey());
            if (holder != null && player.getAdvancements().getOrStartProgress(holder).isDone()) {
                unlock(player, entry.getValue());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Effects refresh for any player, while unlocking and syncing run only server side;
        // unlocking first lets the full snapshot include those entries.
        AquacultureMilestoneEffects.refresh(event.getEntity());
        if (event.getEntity() instanceof ServerPlayer player) {
            unlockGuideEntriesForEarnedAdvancements(player);
            sendFullState(player);
        }
    }

    // ── Network ──

    public static void sendFullState(Player player) {
        // Built from the registry-filtered reads, so the client never receives entries for
        // unregistered fish.
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new AquaticGuideFullStatePacket(
                    new AquaticGuideStateSnapshot(
                            getUnlocked(player),
                            getDisabledMilestoneRewards(player),
                            getMaxCaughtWeights(player),
                            getFirstCatches(player),
                            isMilestoneTestMode(player))));
        }
    }

    public static void sendEntryDelta(Player player, AquaticGuideEntryDelta delta) {
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer,
                    AquaticGuideDeltaPacket.entry(delta));
        }
    }

    public static void sendRewardDelta(Player player, String milestoneId, int rewardIndex, boolean enabled) {
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer,
                    AquaticGuideDeltaPacket.reward(milestoneId, rewardIndex, enabled));
        }
    }

    // ── Internals ──

    private static AquaticGuideCatchRecord createFirstCatchRecord(Player player, Item item, double weightKg,
            BlockPos catchPos) {
        // Day is dayTime / 24000 (e.g. 50000 gives day 2); biome uses the player's position;
        // thunder wins over rain; bad weights store 0.0; giant means weight at or above giantMin.
        return new AquaticGuideCatchRecord(
                player.level().getDayTime() / 24000L,
                player.level().getDayTime(),
                player.level().dimension().location().toString(),
                player.level().getBiome(player.blockPosition()).unwrapKey()
                        .map(key -> key.location().toString()).orElse("minecraft:unknown"),
                catchPos.getX(), catchPos.getY(), catchPos.getZ(),
                player.level().isThundering() ? "thunder" : player.level().isRainingAt(catchPos) ? "rain" : "clear",
                Double.isFinite(weightKg) && weightKg > 0.0 ? weightKg : 0.0,
                FishWeightCalculator.hasWeight(new ItemStack(item))
                        && weightKg >= FishWeightCalculator.getConfiguredRanges(new ItemStack(item)).giantMin());
    }

    private static CompoundTag getRootTag(Player player) {
        return player.getData(ModAttachments.AQUATIC_GUIDE);
    }

    private static void saveRootTag(Player player, CompoundTag root) {
        player.setData(ModAttachments.AQUATIC_GUIDE, root);
    }

    /**
     * A LinkedHashSet keeps stored order and collapses any duplicate ids in the list.
     */
    private static Set<String> getStoredUnlocked(Player player) {
        Set<String> unlocked = new LinkedHashSet<>();
        ListTag list = getRootTag(player).getList(UNLOCKED_KEY, net.minecraft.nbt.Tag.TAG_STRING);
        for (int index = 0; index < list.size(); index++) {
            unlocked.add(list.getString(index));
        }
        return unlocked;
    }

    /**
     * Overwrites the whole list, so callers must pass the complete set.
     */
    private static void saveUnlocked(Player player, Set<String> unlocked) {
        ListTag list = new ListTag();
        for (String itemId : unlocked) {
            list.add(StringTag.valueOf(itemId));
        }
        CompoundTag root = getRootTag(player);
        root.put(UNLOCKED_KEY, list);
        saveRootTag(player, root);
    }

    private static Set<String> getActiveGuideFish() {
        // Returns a fresh copy so callers can mutate it, as retainAll and saveUnlocked users do.
        return new LinkedHashSet<>(GuideFishRegistry.ids());
    }
}
