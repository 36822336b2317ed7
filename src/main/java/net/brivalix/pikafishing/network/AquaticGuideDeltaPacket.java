/*
 * Describes one incremental update to a player's aquatic guide: either an entry delta or a
 * milestone reward switched on or off. A leading operation byte selects the form, and encode and
 * decode branch on it in the same order. Both decode paths build the record through the entry and
 * reward factories, so the compact constructor's checks apply to data read from the network as
 * well as to packets built in code.
 */
package net.brivalix.pikafishing.network;

import net.brivalix.pikafishing.fishing.guide.AquaticGuideEntryDelta;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideStateSerializer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Incremental update for one guide entry or one milestone reward toggle. */
public record AquaticGuideDeltaPacket(
        byte operation,
        AquaticGuideEntryDelta entryDelta,
        String milestoneId,
        int rewardIndex,
        boolean rewardEnabled
) implements CustomPacketPayload {
    public static final Type<AquaticGuideDeltaPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "aquatic_guide_delta"));

    /**
     * Operation tags written as the first byte; any other value is rejected when constructing and
     * when decoding.
     */
    private static final byte ENTRY = 0;
    private static final byte REWARD = 1;
    /**
     * Applied to milestoneId in the constructor, in writeUtf and in readUtf, so all three agree on
     * 64 characters.
     */
    private static final int MAX_MILESTONE_ID_LENGTH = 64;

    public static final StreamCodec<RegistryFriendlyByteBuf, AquaticGuideDeltaPacket> STREAM_CODEC =
            StreamCodec.of(AquaticGuideDeltaPacket::encode, AquaticGuideDeltaPacket::decode);

    /**
     * For ENTRY only entryDelta is checked; the reward fields are not validated and encode does
     * not write them.
     */
    public AquaticGuideDeltaPacket {
        if (operation == ENTRY && entryDelta == null) {
            throw new IllegalArgumentException("Entry delta payload is missing");
        }
        // A REWARD needs a non-null id of at most 64 characters and a non-negative index; the
        // index is not checked against any milestone here.
        if (operation == REWARD && (milestoneId == null
                || milestoneId.length() > MAX_MILESTONE_ID_LENGTH
                || rewardIndex < 0)) {
            throw new IllegalArgumentException("Invalid milestone reward delta");
        }
        // Runs after the two checks above, so any tag other than 0 or 1 fails with this message.
        if (operation != ENTRY && operation != REWARD) {
            throw new IllegalArgumentException("Unknown aquatic guide delta operation: " + operation);
        }
    }

    /**
     * The reward fields here are fixed values that encode never writes for this operation.
     */
    public static AquaticGuideDeltaPacket entry(AquaticGuideEntryDelta delta) {
        return new AquaticGuideDeltaPacket(ENTRY, delta, "", 0, false);
    }

    /**
     * The entry delta is null for this form and is never read for it.
     */
    public static AquaticGuideDeltaPacket reward(String milestoneId, int rewardIndex, boolean enabled) {
        return new AquaticGuideDeltaPacket(REWARD, null, milestoneId, rewardIndex, enabled);
    }

    /**
     * Writes the operation byte first, so decode can choose a branch before reading anything else.
     */
    private static void encode(RegistryFriendlyByteBuf buffer, AquaticGuideDeltaPacket packet) {
        buffer.writeByte(packet.operation);
        if (packet.operation == ENTRY) {
            AquaticGuideStateSerializer.writeEntryDelta(buffer, packet.entryDelta);
        } else {
            // Reached only for REWARD, since the constructor rejects any other tag; the order is
            // id, index, enabled.
            buffer.writeUtf(packet.milestoneId, MAX_MILESTONE_ID_LENGTH);
            buffer.writeVarInt(packet.rewardIndex);
            buffer.writeBoolean(packet.rewardEnabled);
        }
    }

    /**
     * Reads fields in exactly the order encode writes them; a negative index read from the wire
     * makes the reward factory throw.
     */
    private static AquaticGuideDeltaPacket decode(RegistryFriendlyByteBuf buffer) {
        byte operation = buffer.readByte();
        if (operation == ENTRY) {
            return entry(AquaticGuideStateSerializer.readEntryDelta(buffer));
        }
        if (operation == REWARD) {
            return reward(
                    buffer.readUtf(MAX_MILESTONE_ID_LENGTH),
                    buffer.readVarInt(),
                    buffer.readBoolean());
        }
        // An unknown tag stops decoding at this point, because the size of the rest of the payload
        // is not known.
        throw new IllegalArgumentException("Unknown aquatic guide delta operation: " + operation);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
