// Plain stand-in for Minecraft's ClientboundBlockEntityDataPacket (net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Carries a block entity's update tag to clients. */
public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final BlockEntity blockEntity;

    private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntity blockEntity) {
        this.pos = pos;
        this.blockEntity = blockEntity;
    }

    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity);
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockEntity getBlockEntity() {
        return blockEntity;
    }

    /** The block entity's update tag, made when asked for. */
    public CompoundTag getTag(HolderLookup.Provider registries) {
        // The tag is built on each call from the block entity's current state, whereas Minecraft
        // captures it when the packet is created.
        return blockEntity.getUpdateTag(registries);
    }
}
