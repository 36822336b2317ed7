/*
 * Lets a client change which assembly part is selected on a special fishing rod held in a slot of
 * the player's open container. The three var-int fields travel in codec order: container id, slot
 * index, part. handle runs on receipt and queues apply on the server thread. apply rechecks the
 * menu, slot range, item type and slot permission, then calls
 * FishingRodHelperUtil.setSelectedAssemblyPart.
 */
package net.brivalix.pikafishing.network;

import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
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

public final class SpecialFishingRodSelectPacket implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SpecialFishingRodSelectPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "special_rod_select"));
    /**
     * The encoder and decoder share this accessor order, so it fixes the byte layout on both
     * sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpecialFishingRodSelectPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SpecialFishingRodSelectPacket::containerId,
            ByteBufCodecs.VAR_INT, SpecialFishingRodSelectPacket::slotIndex,
            ByteBufCodecs.VAR_INT, SpecialFishingRodSelectPacket::selectedPart,
            SpecialFishingRodSelectPacket::new
    );

    private final int containerId;
    private final int slotIndex;
    private final int selectedPart;

    public SpecialFishingRodSelectPacket(int containerId, int slotIndex, int selectedPart) {
        this.containerId = containerId;
        this.slotIndex = slotIndex;
        this.selectedPart = selectedPart;
    }

    public int containerId() {
        return this.containerId;
    }

    public int slotIndex() {
        return this.slotIndex;
    }

    public int selectedPart() {
        return this.selectedPart;
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SpecialFishingRodSelectPacket packet, IPayloadContext context) {
        // Any context whose player is not a ServerPlayer is dropped, so the change below only ever
        // runs on the server.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        context.enqueueWork(() -> packet.apply(player));
    }

    private void apply(ServerPlayer player) {
        // Requests are ignored while the player has a hook cast, so the part cannot change
        // mid-cast.
        if (player.fishing != null) {
            return;
        }

        AbstractContainerMenu menu = player.containerMenu;
        // A container id from a screen that has since closed is rejected, and the bounds check
        // keeps getSlot inside the list: slotIndex 40 in a 36-slot menu is ignored.
        if (menu.containerId != this.containerId || this.slotIndex < 0 || this.slotIndex >= menu.slots.size()) {
            return;
        }

        Slot slot = menu.getSlot(this.slotIndex);
        ItemStack rod = slot.getItem();
        if (!(rod.getItem() instanceof ISpecialFishingRod) || !slot.allowModification(player)) {
            return;
        }

        // Only a true result marks the slot changed and resends the menu, so a rejected part sends
        // nothing back.
        if (FishingRodHelperUtil.setSelectedAssemblyPart(rod, this.selectedPart)) {
            slot.setChanged();
            menu.broadcastChanges();
        }
    }
}
