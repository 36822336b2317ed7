// Plain stand-in for Minecraft's PlayerAdvancements (net.minecraft.server.PlayerAdvancements).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

/** One player's progress on each advancement (no toasts, rewards or packets). */
public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();
    private ServerPlayer player;

    /**
     * Starts with no progress and reads no save file, unlike Minecraft, whose constructor loads
     * the player's saved advancements.
     */
    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, holder -> {
            AdvancementProgress created = new AdvancementProgress();
            created.update(holder.value());
            return created;
        });
    }

    /** Marks one criterion done; true when that changed anything. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return getOrStartProgress(advancement).grantProgress(criterion);
    }

    public boolean revoke(AdvancementHolder advancement, String criterion) {
        return getOrStartProgress(advancement).revokeProgress(criterion);
    }
}
