// Plain stand-in for Jade's BlockAccessor (snownee.jade.api.BlockAccessor).
package snownee.jade.api;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A concrete class filled straight from its constructor arguments, whereas Jade's BlockAccessor is
 * an interface whose instances Jade builds itself.
 */
public class BlockAccessor extends Accessor<Object> {
    private final BlockState blockState;
    @Nullable
    private final BlockEntity blockEntity;
    private final BlockPos position;

    public BlockAccessor(Level level, Player player, @Nullable CompoundTag serverData, boolean serverConnected,
                         boolean showDetails, BlockState blockState, @Nullable BlockEntity blockEntity, BlockPos position) {
        super(level, player, serverData, serverConnected, showDetails);
        this.blockState = blockState;
        this.blockEntity = blockEntity;
        this.position = position;
    }

    public Block getBlock() {
        return blockState.getBlock();
    }

    public BlockState getBlockState() {
        return blockState;
    }

    @Nullable
    public BlockEntity getBlockEntity() {
        return blockEntity;
    }

    public BlockPos getPosition() {
        return position;
    }

    @Override
    public Object getTarget() {
        return blockEntity;
    }
}
