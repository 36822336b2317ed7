/*
 * Lets a client set the preview offset and selected index of a storage bag in a slot of the
 * player's open container. Five fields go over the wire in codec order, the last a var-long
 * sequence. handle queues apply on the server thread. apply checks the menu id, the slot range,
 * that the item is a bag and that the slot may be modified. It then passes offset and index to
 * that item's StorageBagProvider and resyncs only when setSelection reports a change.
 */
package net.brivalix.pikafishing.network;

import net.brivalix.pikafishing.item.bag.AbstractStorageBagItem;
import net.brivalix.pikafishing.item.bag.StorageBagProvider;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class StorageBagSelectPacket implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<StorageBagSelectPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "storage_bag_select"));
    /**
     * The accessor order here fixes the byte layout for both the encoder and the decoder.
     * Inserting or reordering a field changes the format on both sides, and the sequence is
     * written as a var-long, not a var-int.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StorageBagSelectPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, StorageBagSelectPacket::containerId,
            ByteBufCodecs.VAR_INT, StorageBagSelectPacket::slotIndex,
            ByteBufCodecs.VAR_INT, StorageBagSelectPacket::previewOffset,
            ByteBufCodecs.VAR_INT, StorageBagSelectPacket::selectedIndex,
            ByteBufCodecs.VAR_LONG, StorageBagSelectPacket::sequence,
            StorageBagSelectPacket::new
    );

    private final int containerId;
    private final int slotIndex;
    private final int previewOffset;
    private final int selectedIndex;
    private final long sequence;

    public StorageBagSelectPacket(int containerId, int slotIndex, int previewOffset, int selectedIndex, long sequence) {
        this.containerId = containerId;
        this.slotIndex = slotIndex;
        this.previewOffset = previewOffset;
        this.selectedIndex = selectedIndex;
        this.sequence = sequence;
    }

    public int containerId() {
        return this.containerId;
    }

    public int slotIndex() {
        return this.slotIndex;
    }

    public int previewOffset() {
        return this.previewOffset;
    }

    public int selectedIndex() {
        return this.selectedIndex;
    }

    public long sequence() {
        return this.sequence;
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(StorageBagSelectPacket packet, IPayloadContext context) {
        // Any context whose player is not a ServerPlayer is dropped; the selection itself is
        // changed on the queued task, not on the thread that received the packet.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        context.enqueueWork(() -> packet.apply(player));
    }

    private void apply(ServerPlayer player) {
        // Unlike the rod packet, apply has no fishing check, so a bag can be changed while a hook
        // is cast.
        AbstractContainerMenu menu = player.containerMenu;
        // A stale container id from a closed screen, or an index outside menu.slots (negative or
        // at least the slot count), ends the request without a reply.
        if (menu.containerId != this.containerId || this.slotIndex < 0 || this.slotIndex >= menu.slots.size()) {
            return;
        }

        Slot slot = menu.getSlot(this.slotIndex);
        ItemStack stack = slot.getItem();
        if (!(stack.getItem() instanceof AbstractStorageBagItem) || !slot.allowModification(player)) {
            return;
        }

        // The item's own provider is used, so this class applies no range check to offset or
        // index. Its boolean result alone decides whether the slot is marked changed and the menu
        // broadcast.
        StorageBagProvider provider = ((AbstractStorageBagItem) stack.getItem()).getStorageBagProvider();
        if (provider.setSelection(stack, this.previewOffset, this.selectedIndex)) {
            slot.setChanged();
            menu.broadcastChanges();
        }
    }
}
