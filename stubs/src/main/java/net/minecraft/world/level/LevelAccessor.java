// Plain stand-in for Minecraft's LevelAccessor (net.minecraft.world.level.LevelAccessor).
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

/** Read and write access to a level. */
public interface LevelAccessor extends CommonLevelAccessor {
    RandomSource getRandom();

    LevelData getLevelData();

    @Nullable
    MinecraftServer getServer();

    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean removeBlock(BlockPos pos, boolean isMoving);

    boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity);

    boolean addFreshEntity(Entity entity);

    /**
     * The recursionLeft argument is ignored in this stub, and the call goes straight to the
     * three-argument setBlock, unlike Minecraft, where that count limits chained neighbour
     * updates.
     */
    default boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        return setBlock(pos, state, flags);
    }

    default boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    default long dayTime() {
        return getLevelData().getDayTime();
    }

    default Difficulty getDifficulty() {
        return getLevelData().getDifficulty();
    }

    /**
     * Does nothing in this stub, whereas a Minecraft level plays the sound.
     */
    default void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    default void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source) {
    }

    default void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    default void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    default void levelEvent(int type, BlockPos pos, int data) {
        levelEvent(null, type, pos, data);
    }

    /** No ticks run here: scheduled ticks are dropped. */
    default void scheduleTick(BlockPos pos, net.minecraft.world.level.material.Fluid fluid, int delay) {
    }

    default void scheduleTick(BlockPos pos, net.minecraft.world.level.block.Block block, int delay) {
    }

    /** Game events (vibrations) are not simulated. */
    default void gameEvent(@Nullable Entity entity, net.minecraft.core.Holder<net.minecraft.world.level.gameevent.GameEvent> event, BlockPos pos) {
    }

    /**
     * Does nothing in this stub, whereas a Minecraft level updates the neighbours of the position.
     */
    default void blockUpdated(BlockPos pos, net.minecraft.world.level.block.Block block) {
    }
}
