/*
 * Stores each player's fishing level and their XP within that level in persistent NBT. The XP cost
 * of each level grows geometrically from configured values. Every mutator clamps its input,
 * carries XP across level boundaries, writes both values and then sends a HUD sync packet. Event
 * handlers copy the data on clone, sync on login, and resync every ten ticks while a special rod
 * is held. The static reward helpers turn a loot level into XP and add the bonus for a perfect
 * catch.
 */
package net.brivalix.pikafishing.fishing.player;

import net.brivalix.pikafishing.config.FishingMinigameConfig;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.network.FishingHudSyncPacket;
import net.brivalix.pikafishing.network.NetworkHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class PlayerFishingLevelData {
    private static final String ROOT_KEY = "PikaFishingLevelData";
    private static final String LEVEL_KEY = "Level";
    private static final String XP_KEY = "Xp";

    private PlayerFishingLevelData() {
    }

    public static int getLevel(ServerPlayer player) {
        CompoundTag tag = getRootTag(player);
        int stored = tag.getInt(LEVEL_KEY);
        // A stored value of zero or below reads as the initial level, and values above the
        // configured maximum are capped.
        return stored <= 0 ? FishingMinigameConfig.initialFishingLevel() : Math.min(stored, FishingMinigameConfig.maxFishingLevel());
    }

    public static int getCurrentXp(ServerPlayer player) {
        CompoundTag tag = getRootTag(player);
        return Math.max(0, tag.getInt(XP_KEY));
    }

    public static int getXpToNextLevel(ServerPlayer player) {
        return getXpToNextLevel(getLevel(player));
    }

    public static int getXpToNextLevel(int level) {
        // Returns 0 at the maximum level, which stops the level-up loop and tells the HUD there is
        // nothing left to earn.
        if (level >= FishingMinigameConfig.maxFishingLevel()) {
            return 0;
        }

        int xp = FishingMinigameConfig.BASE_XP_TO_NEXT.get();
        // The base cost is multiplied once for each level above the initial one. For example, with
        // a base of 100, a multiplier of 2 and an initial level of 1, level 3 needs 100·2·2 = 400.
        for (int currentLevel = FishingMinigameConfig.initialFishingLevel(); currentLevel < level; currentLevel++) {
            xp *= FishingMinigameConfig.XP_TO_NEXT_LEVEL_MULTIPLIER.get();
        }

        return xp;
    }

    public static void addExperience(ServerPlayer player, int amount) {
        if (amount <= 0) {
            return;
        }

        // setExperienceRaw treats its argument as the XP on top of the current level, so adding
        // enough XP can cross several levels at once.
        setExperienceRaw(player, getCurrentXp(player) + amount);
    }

    public static void removeExperience(ServerPlayer player, int amount) {
        if (amount <= 0) {
            return;
        }

        int level = getLevel(player);
        int xp = getCurrentXp(player) - amount;
        // A negative balance borrows from lower levels. For example, with a base of 100 and a
        // multiplier of 2, level 3 with 50 XP minus 200 gives -150, and dropping to level 2 adds
        // 200, leaving level 2 with 50 XP.
        while (xp < 0 && level > FishingMinigameConfig.initialFishingLevel()) {
            level--;
            xp += getXpToNextLevel(level);
        }

        // If the balance is still negative at the initial level, it is floored at zero rather than
        // going below the initial level.
        if (level <= FishingMinigameConfig.initialFishingLevel() && xp < 0) {
            level = FishingMinigameConfig.initialFishingLevel();
            xp = 0;
        }

        CompoundTag tag = getRootTag(player);
        tag.putInt(LEVEL_KEY, level);
        tag.putInt(XP_KEY, Math.max(0, xp));
        sync(player);
    }

    public static void addLevels(ServerPlayer player, int amount) {
        if (amount <= 0) {
            return;
        }

        // setLevel resets XP to 0, so any partial progress is lost when levels are added or
        // removed.
        setLevel(player, getLevel(player) + amount);
    }

    public static void removeLevels(ServerPlayer player, int amount) {
        if (amount <= 0) {
            return;
        }

        setLevel(player, getLevel(player) - amount);
    }

    public static void setExperience(ServerPlayer player, int amount) {
        // The new amount replaces the XP within the current level, and a large amount still levels
        // the player up.
        setExperienceRaw(player, amount);
    }

    public static void setLevel(ServerPlayer player, int level) {
        // The level is clamped into the range from the initial level to the maximum.
        level = Math.max(FishingMinigameConfig.initialFishingLevel(), Math.min(FishingMinigameConfig.maxFishingLevel(), level));
        CompoundTag tag = getRootTag(player);
        tag.putInt(LEVEL_KEY, level);
        tag.putInt(XP_KEY, 0);
        sync(player);
    }

    private static void setExperienceRaw(ServerPlayer player, int totalXp) {
        CompoundTag tag = getRootTag(player);
        int level = getLevel(player);
        int xp = Math.max(0, totalXp);

        // For example, at level 1 with 350 XP: subtract 100 and go to level 2 with 250, subtract
        // 200 and go to level 3 with 50, then stop because 50 is less than 400.
        while (level < FishingMinigameConfig.maxFishingLevel()) {
            int required = getXpToNextLevel(level);
            if (xp < required) {
                break;
            }

            xp -= required;
            level++;
        }

        // Reaching the maximum discards leftover XP, so a maxed player always holds 0 XP.
        if (level >= FishingMinigameConfig.maxFishingLevel()) {
            level = FishingMinigameConfig.maxFishingLevel();
            xp = 0;
        }

        tag.putInt(LEVEL_KEY, level);
        tag.putInt(XP_KEY, xp);
        sync(player);
    }

    public static void sync(ServerPlayer player) {
        NetworkHandler.sendToPlayer(
            player,
            new FishingHudSyncPacket(getLevel(player), getCurrentXp(player), getXpToNextLevel(player))
        );
    }

    public static int getRewardXpForLootLevel(int lootLevel) {
        return FishingMinigameConfig.defaultLootXp(lootLevel);
    }

    public static int applyPerfectBonus(int baseXp, boolean perfect) {
        if (!perfect) {
            return baseXp;
        }

        // For example, a base of 10 with a bonus fraction of 0.25 floors 2.5 to 2 and returns 12.
        // The inner max guarantees a perfect catch adds at least 1 XP.
        int bonus = (int) Math.floor(baseXp * FishingMinigameConfig.value(FishingMinigameConfig.PERFECT_XP_BONUS));
        return Math.max(1, baseXp + Math.max(1, bonus));
    }

    private static CompoundTag getRootTag(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.contains(ROOT_KEY, 10)) {
            // A fresh compound is seeded with the initial level and 0 XP before it is attached.
            CompoundTag tag = new CompoundTag();
            tag.putInt(LEVEL_KEY, FishingMinigameConfig.initialFishingLevel());
            tag.putInt(XP_KEY, 0);
            persistent.put(ROOT_KEY, tag);
        }

        return persistent.getCompound(ROOT_KEY);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only server-side players are handled, since the data and sync calls need ServerPlayer.
        if (!(event.getEntity() instanceof ServerPlayer newPlayer) || !(event.getOriginal() instanceof ServerPlayer oldPlayer)) {
            return;
        }

        CompoundTag oldPersistent = oldPlayer.getPersistentData();
        if (oldPersistent.contains(ROOT_KEY, 10)) {
            newPlayer.getPersistentData().put(ROOT_KEY, oldPersistent.getCompound(ROOT_KEY).copy());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Runs only on ticks that are multiples of 10, which limits how often packets are sent.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 10 != 0) {
            return;
        }

        ItemStack rodStack = FishingRodHelperUtil.getHeldSpecialRod(player);
        if (!rodStack.isEmpty()) {
            // Sync every 10 ticks while holding a special rod
            sync(player);
        }
    }
}
