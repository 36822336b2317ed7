// Plain stand-in for Minecraft's BlockGetter (net.minecraft.world.level.BlockGetter).
package net.minecraft.world.level;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

/** Reads blocks, fluids and block entities by position. */
public interface BlockGetter {
    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    @SuppressWarnings("unchecked")
    default <T extends BlockEntity> Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity entity = getBlockEntity(pos);
        return entity != null && entity.getType() == type ? Optional.of((T) entity) : Optional.empty();
    }

    default int getLightEmission(BlockPos pos) {
        return getBlockState(pos).getLightEmission();
    }

    default int getMaxLightLevel() {
        return 15;
    }

    /**
     * Fixed here for every level; in the game the height comes from the dimension type.
     */
    default int getHeight() {
        return 384;
    }

    default int getMinBuildHeight() {
        return -64;
    }

    default int getMaxBuildHeight() {
        return getMinBuildHeight() + getHeight();
    }

    default boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    /**
     * A plain walk along the ray in small steps: the first block that is not air (or a fluid, as the
     * fluid mode asks) is hit, taken as a full cube, on the face the ray came through; otherwise a miss.
     */
    default BlockHitResult clip(ClipContext context) {
        net.minecraft.world.phys.Vec3 from = context.getFrom();
        net.minecraft.world.phys.Vec3 ray = context.getTo().subtract(from);
        // Samples twenty points per block of ray length and takes any solid block as a full cube,
        // ignoring the block mode; the game traces exact shapes.
        int steps = Math.max(1, (int) Math.ceil(ray.length() * 20.0D));
        BlockPos last = BlockPos.containing(from);
        for (int i = 1; i <= steps; i++) {
            net.minecraft.world.phys.Vec3 point = from.add(ray.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point);
            if (pos.equals(last)) {
                continue;
            }
            BlockState state = getBlockState(pos);
            FluidState fluid = getFluidState(pos);
            boolean fluidHit = switch (context.getFluid()) {
                case NONE -> false;
                case SOURCE_ONLY -> fluid.isSource();
                default -> !fluid.isEmpty();
            };
            if (fluidHit || !state.isAir() && !state.liquid()) {
                return new BlockHitResult(point, Direction.getNearest(last.getX() - pos.getX(), last.getY() - pos.getY(),
                        last.getZ() - pos.getZ()), pos, false);
            }
            last = pos;
        }
        return BlockHitResult.miss(context.getTo(), Direction.UP, BlockPos.containing(context.getTo()));
    }
}
