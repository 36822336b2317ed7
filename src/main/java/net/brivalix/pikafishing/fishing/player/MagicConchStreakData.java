/*
 * Counts a player's consecutive rejections in persistent NBT and grants an advancement criterion
 * once the count reaches REQUIRED_REJECTIONS. Any non-rejected result resets the count to zero. A
 * clone listener copies the stored compound onto the new player entity, so the streak carries over
 * when the entity is replaced.
 */
package net.brivalix.pikafishing.fishing.player;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class MagicConchStreakData {
    private static final String ROOT_KEY = "PikaFishingMagicConchData";
    private static final String STREAK_KEY = "RejectionStreak";
    private static final ResourceLocation ADVANCEMENT_ID = ResourceLocation.fromNamespaceAndPath("pikafishing", "forgotten_man");
    private static final String CRITERION = "rejected_by_conch";
    public static final int REQUIRED_REJECTIONS = 10;

    private MagicConchStreakData() {
    }

    public static void recordResult(ServerPlayer player, boolean rejected) {
        CompoundTag data = getRootTag(player);
        if (!rejected) {
            data.putInt(STREAK_KEY, 0);
            return;
        }

        // A missing key reads as 0, so the first rejection stores 1.
        int streak = data.getInt(STREAK_KEY) + 1;
        data.putInt(STREAK_KEY, streak);
        // The streak keeps growing past the threshold, so awardForgottenMan runs on every
        // rejection from the tenth onward until a non-rejection resets it.
        if (streak >= REQUIRED_REJECTIONS) {
            awardForgottenMan(player);
        }
    }

    private static void awardForgottenMan(ServerPlayer player) {
        AdvancementHolder advancement = player.getServer().getAdvancements().get(ADVANCEMENT_ID);
        // The lookup gives null when no advancement with this id is loaded, and the award is then
        // skipped.
        if (advancement != null) {
            player.getAdvancements().award(advancement, CRITERION);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag oldData = event.getOriginal().getPersistentData();
        // If the old player never stored data, nothing is written, and the new player's compound
        // is created lazily on first use.
        if (!oldData.contains(ROOT_KEY, 10)) {
            return;
        }
        // The compound is copied, so the new entity does not share one mutable compound with the
        // discarded one.
        event.getEntity().getPersistentData().put(ROOT_KEY, oldData.getCompound(ROOT_KEY).copy());
    }

    private static CompoundTag getRootTag(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.contains(ROOT_KEY, 10)) {
            persistent.put(ROOT_KEY, new CompoundTag());
        }
        return persistent.getCompound(ROOT_KEY);
    }
}
