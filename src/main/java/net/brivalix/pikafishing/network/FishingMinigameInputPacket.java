/*
 * Carries the fishing minigame's press or release input from client to server and limits how often
 * presses are accepted. The handler accepts a release at any time, but accepts a press only if at
 * least 25 ms have passed since this player's last accepted action. An accepted input is queued
 * onto the main thread, together with the current game time, for FishingMinigameManager.
 * Timestamps are kept per player UUID in a static map until clearRateLimit removes them.
 */
package net.brivalix.pikafishing.network;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.brivalix.pikafishing.fishing.minigame.FishingMinigameManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record FishingMinigameInputPacket(boolean pressing) implements CustomPacketPayload {
    public static final Type<FishingMinigameInputPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "minigame_input"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FishingMinigameInputPacket> STREAM_CODEC =
        StreamCodec.of((b, p) -> b.writeBoolean(p.pressing), b -> new FishingMinigameInputPacket(b.readBoolean()));
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * Maps each player UUID to the System.nanoTime of that player's last accepted action; it is
     * shared by every caller of allowAction.
     */
    private static final ConcurrentHashMap<UUID, Long> LAST = new ConcurrentHashMap<>();
    public static void handle(FishingMinigameInputPacket p, IPayloadContext c) {
        Player raw = c.player();
        // Only presses are limited, so a release can always get through and clear the pressed
        // state.
        if (raw instanceof ServerPlayer s && (!p.pressing || allowAction(s)))
            c.enqueueWork(() -> FishingMinigameManager.updateInput(s, p.pressing, s.level().getGameTime()));
    }

    public static boolean allowAction(ServerPlayer p) {
        final long now = System.nanoTime();
        final long minGap = 25_000_000L; // 25 ms, at most 40 actions per second
        // A player with no entry reads 0 as the previous time.
        long prev = LAST.getOrDefault(p.getUUID(), 0L);
        // A rejected call does not update the timestamp: after a press accepted at time t, a press
        // at t+10 ms is refused and one at t+26 ms is accepted.
        if (now - prev < minGap) return false;
        LAST.put(p.getUUID(), now);
        return true;
    }
    /**
     * Uses the same map and gap as allowAction, so pulses and presses share one budget per player.
     */
    public static boolean allowPulseAction(ServerPlayer p) { return allowAction(p); }
    /**
     * Removing the entry means that player's next action is checked against no earlier timestamp.
     */
    public static void clearRateLimit(UUID id) { LAST.remove(id); }
}
