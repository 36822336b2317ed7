/*
 * Carries a client request to toggle one Aquaculture milestone reward, identified by milestone id
 * and reward index. The server handler ignores requests that do not come from a server player. On
 * the main thread it drops requests whose milestone is unknown or whose index is out of range. It
 * then toggles the reward only when test mode is on or the player has unlocked enough of that
 * milestone.
 */
package net.brivalix.pikafishing.network;

import net.brivalix.pikafishing.fishing.guide.AquacultureMilestones;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server-validated request to toggle one Aquaculture milestone reward. */
public record AquacultureMilestoneTogglePacket(String milestoneId, int rewardIndex) implements CustomPacketPayload {
    /**
     * Both encoding and decoding pass this limit, so an id longer than 64 characters fails on
     * either end.
     */
    private static final int MAX_MILESTONE_ID_LENGTH = 64;

    public static final Type<AquacultureMilestoneTogglePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "aquaculture_milestone_toggle"));

    /**
     * The wire order is id then index, and the reader takes them back in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AquacultureMilestoneTogglePacket> STREAM_CODEC =
            StreamCodec.of((buffer, packet) -> {
                buffer.writeUtf(packet.milestoneId, MAX_MILESTONE_ID_LENGTH);
                buffer.writeVarInt(packet.rewardIndex);
            }, buffer -> new AquacultureMilestoneTogglePacket(
                    buffer.readUtf(MAX_MILESTONE_ID_LENGTH),
                    buffer.readVarInt()));

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(AquacultureMilestoneTogglePacket packet, IPayloadContext context) {
        // Payloads whose context player is not a ServerPlayer are dropped before any work is
        // queued.
        if (!(context.player() instanceof ServerPlayer player)) return;
        // The check and the toggle run as queued main-thread work, not on the network thread.
        context.enqueueWork(() -> {
            AquacultureMilestones.Definition definition = AquacultureMilestones.get(packet.milestoneId);
            // For example, a milestone with 4 levels accepts indices 0 to 3; index 4 or -1 is
            // ignored without a reply.
            if (definition == null || packet.rewardIndex < 0 || packet.rewardIndex >= definition.levels().length) {
                return;
            }
            // Outside test mode, the player's unlocked count for this milestone must reach
            // requiredFor(rewardIndex); if that requirement is 10 and the player has 9, nothing
            // changes.
            boolean allowed = AquaticGuideData.isMilestoneTestMode(player)
                    || AquacultureMilestones.getUnlockedCount(player, definition) >= definition.requiredFor(packet.rewardIndex);
            if (allowed) AquaticGuideData.toggleMilestoneReward(player, definition.id(), packet.rewardIndex);
        });
    }
}
