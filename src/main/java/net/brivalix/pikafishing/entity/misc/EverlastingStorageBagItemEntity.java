package net.brivalix.pikafishing.entity.misc;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A dropped storage bag: fireproof, immune to explosions and all damage,
 * never despawns and is not removed below the world. Once it has floated up
 * out of a fluid (or the void) it stays hovering in place.
 */
public final class EverlastingStorageBagItemEntity extends ItemEntity {
    private static final double PARTICLE_VIEW_DISTANCE = 32.0;
    private boolean wasFloatingUp;

    public EverlastingStorageBagItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        // A lifespan of Integer.MAX_VALUE means the item age never reaches its despawn point.
        this.lifespan = Integer.MAX_VALUE;
    }

    @Override
    public void tick() {
        if (!level().isClientSide) {
            // The offsets are drawn every tick, even on ticks where no particle is sent. X and Z
            // land within ±0.5 of the bag, and Y within 0.5 above it.
            double particleX = getX() + 0.5 - random.nextFloat();
            double particleY = getY() + (random.nextFloat() * 0.5F);
            double particleZ = getZ() + 0.5 - random.nextFloat();
            // This fires on about 1 tick in 20, and only with a living player within 32 blocks.
            // With a count of 0, the three deltas act as a direction scaled by the speed, so the
            // particle drifts straight up at 0.1.
            if (random.nextInt(20) == 0
                    && level().hasNearbyAlivePlayer(getX(), getY(), getZ(), PARTICLE_VIEW_DISTANCE)) {
                ((ServerLevel) level()).sendParticles(ParticleTypes.END_ROD,
                        particleX,
                        particleY,
                        particleZ,
                        0,
                        0.0,
                        0.1,
                        0.0,
                        1.0);
            }
        }

        if (!isNoGravity()) {
            if (isInWater() || isInLava()) {
                // This pushes the bag upward the way a rising bubble column does. It applies in
                // lava as well as water.
                onInsideBubbleColumn(false);
                wasFloatingUp = true;
            } else if (wasFloatingUp) {
                setNoGravity(true);
                setDeltaMovement(Vec3.ZERO);
            }
        }

        // This runs last, so the motion and gravity changes above already apply on this tick.
        super.tick();
    }

    // Below the world the bag counts as being in water so it floats back up.
    @Override
    public boolean isInWater() {
        return getY() < level().getMinBuildHeight() + 1 || super.isInWater();
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public boolean ignoreExplosion(Explosion explosion) {
        return true;
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return true;
    }

    /**
     * Left empty so the bag is not discarded in the void.
     */
    @Override
    protected void onBelowWorld() {
    }
}
