// Plain stand-in for Minecraft's LevelReader (net.minecraft.world.level.LevelReader).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** Read access to a level. */
public interface LevelReader extends BlockGetter {
    Holder<Biome> getBiome(BlockPos pos);

    boolean isClientSide();

    int getSeaLevel();

    DimensionType dimensionType();

    RegistryAccess registryAccess();

    FeatureFlagSet enabledFeatures();

    default int getSkyDarken() {
        return 0;
    }

    /**
     * Every column gives the minimum build height in this stub, whatever the heightmap type,
     * unlike Minecraft, which reads the chunk's heightmap.
     */
    default int getHeight(Heightmap.Types type, int x, int z) {
        return getMinBuildHeight();
    }

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /**
     * Fixed to false in this stub, unlike Minecraft, which checks the sky light.
     */
    default boolean canSeeSky(BlockPos pos) {
        return false;
    }

    default boolean isWaterAt(BlockPos pos) {
        return getFluidState(pos).is(net.minecraft.tags.FluidTags.WATER);
    }

    default boolean containsAnyLiquid(AABB box) {
        return false;
    }

    /**
     * Light is fixed at full brightness 15 in this stub, not read from the light engine as in
     * Minecraft.
     */
    default int getMaxLocalRawBrightness(BlockPos pos) {
        return 15;
    }

    default int getRawBrightness(BlockPos pos, int darkening) {
        return 15 - darkening;
    }

    default float getPathfindingCostFromLightLevels(BlockPos pos) {
        return 0.0F;
    }

    default boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    default boolean isLoaded(BlockPos pos) {
        return true;
    }

    default boolean hasChunksAt(BlockPos from, BlockPos to) {
        return true;
    }

    /**
     * These collision checks always pass in this stub; Minecraft tests real block and entity
     * shapes.
     */
    default boolean noCollision(Entity entity) {
        return true;
    }

    default boolean noCollision(AABB box) {
        return true;
    }

    default boolean noCollision(Entity entity, AABB box) {
        return true;
    }

    default boolean isUnobstructed(Entity entity) {
        return true;
    }
}
